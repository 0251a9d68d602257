// Stand-in for Compose UI's internal LayoutNodeLayoutDelegate (library piece no job reaches).
package layout

abstract class LayoutNodeHolder {
    abstract val measurer: NodeMeasurer
    abstract val coordinator: NodeMeasurer?
    abstract val node: ComposeNode
    abstract var placeOrderCounter: Int
    abstract val constraints: Long

    abstract fun outerMeasurable(): Measurable

    abstract class Measurable {
        abstract fun measure(constraints: Long): Any?
    }
}
