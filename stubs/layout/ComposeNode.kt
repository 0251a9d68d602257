// Stand-in for Compose UI's internal LayoutNode (library piece no job reaches).
package layout

abstract class ComposeNode {
    abstract val layoutHolder: LayoutNodeHolder

    abstract fun children(): Children
    abstract fun placeOrder(): Int
    abstract fun invalidateZOrder()
    abstract fun invalidateLayers()

    abstract class Children {
        abstract val content: Array<Any?>
        abstract val size: Int
    }
}
