// Stand-in for Firebase Database's internal ChildrenNode (library piece no job reaches).
package snapshot

abstract class ChildrenNode : Node {
    abstract fun forEachChild(visitor: Any?, reverse: Boolean)
}
