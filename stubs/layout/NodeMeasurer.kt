// Stand-in for Compose UI's internal MeasurePassDelegate (library piece no job reaches).
package layout

abstract class NodeMeasurer {
    abstract val holder: LayoutNodeHolder
    abstract var layoutPending: Boolean
    abstract var previousPlaceOrder: Int
    abstract var placeOrder: Int
    abstract var isPlaced: Boolean
    abstract var usageState: Int
    abstract val alignmentLines: AlignmentLines

    abstract fun markNotPlaced()
    abstract fun innerCoordinator(): Coordinator

    abstract class AlignmentLines {
        abstract var inUse: Boolean
    }

    abstract class Coordinator {
        abstract fun measureResult(): MeasureResult
    }

    abstract class MeasureResult {
        abstract fun placeChildren()
    }
}
