// Stand-in for Compose runtime's internal Snapshot (library piece no job reaches).
package snapshot

abstract class TrackedSnapshot {
    abstract fun snapshotId(): Int
}
