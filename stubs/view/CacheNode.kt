// Stand-in for Firebase Database's internal view CacheNode (library piece no job reaches).
package view

import snapshot.IndexedNode

class CacheNode(
    @JvmField val indexedNode: IndexedNode,
    @JvmField val fullyInitialized: Boolean,
    @JvmField val filtered: Boolean
)
