// Stand-in for Firebase Database's internal IndexedNode (library piece no job reaches).
package snapshot

class IndexedNode(@JvmField val node: Node) {
    @JvmField
    var index: Index = PriorityIndex.instance

    @JvmField
    var indexed: Indexed = Indexed()

    /**
     * Empty here; Firebase's builds the sorted child index.
     */
    fun ensureIndexed() {}

    class Indexed {
        @JvmField
        val map = IndexMap()
    }

    class IndexMap {
        fun predecessorOf(key: Any?): Any? = null
    }

    companion object {
        @JvmField
        val fallbackIndex: Any? = null
    }
}
