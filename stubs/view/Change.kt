// Stand-in for Firebase Database's internal view Change (library piece no job reaches).
package view

import snapshot.ChildKey
import snapshot.IndexedNode

class Change(
    @JvmField val eventType: Any?,
    @JvmField val indexedNode: IndexedNode,
    @JvmField val childKey: ChildKey,
    @JvmField val prevName: Any?
)
