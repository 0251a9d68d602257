// Stand-in for Compose runtime's internal SnapshotStateObserver (library piece no job reaches).
package snapshots

abstract class SnapshotLoop {
    abstract val lock: Any
    abstract var isDispatching: Boolean
    abstract val observers: Vector

    abstract class Vector {
        abstract val content: Array<Any?>
        abstract val size: Int
    }

    companion object {
        @JvmStatic
        fun drainChanges(loop: SnapshotLoop): Boolean = false
    }
}
