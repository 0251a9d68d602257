// Stand-in for Compose runtime's internal ObservedScopeMap (library piece no job reaches).
package snapshots

abstract class SnapshotObserver {
    abstract val changedValues: ChangedSet
    abstract val onChanged: (Any?) -> Any?

    abstract class ChangedSet {
        abstract val elements: Array<Any?>
        abstract val metadata: LongArray

        abstract fun clear()
    }
}
