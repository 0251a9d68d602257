// Stand-in for Compose runtime's internal SnapshotStateObserver (library piece no job reaches).
package snapshot

import collection.ReadCounts

abstract class StateObserver {
    abstract val lock: Any
    abstract val currentMap: ScopeMap?

    abstract class ScopeMap {
        abstract val currentScope: Any?
        abstract val currentToken: Int
        abstract var currentReads: ReadCounts?
        abstract val scopeReads: MutableMap<Any, ReadCounts>

        abstract fun recordRead(value: Any?, token: Int, scope: Any, reads: ReadCounts)
    }
}
