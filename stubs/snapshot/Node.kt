// Stand-in for Firebase Database's internal snapshot Node (library piece no job reaches).
package snapshot

interface Node {
    val priority: Node
    val value: Any?
    fun isLeafNode(): Boolean
    fun isEmpty(): Boolean
    fun updatePriority(priority: Node): Node
    /**
     * Returns itself here, unlike Firebase's child lookup.
     */
    fun immediateChild(key: ChildKey): Node = this
}
