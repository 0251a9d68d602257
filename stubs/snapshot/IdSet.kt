// Stand-in for Compose runtime's internal SnapshotIdSet (library piece no job reaches).
package snapshot

abstract class IdSet {
    abstract fun withId(id: Int): IdSet
}
