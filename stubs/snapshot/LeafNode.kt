// Stand-in for Firebase Database's internal LeafNode (library piece no job reaches).
package snapshot

abstract class LeafNode : Node {
    abstract fun hashString(version: Int): String
}
