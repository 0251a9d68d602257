// Stand-in for Compose UI's internal NodeCoordinator (library piece no job reaches).
package layout

abstract class ComposeHost {
    abstract val parent: ComposeHost?

    abstract fun invalidateLayer()

    class GraphicsScope {
        @JvmField var size = 0L
        @JvmField var outline: Any? = null
    }

    companion object {
        @JvmField
        val graphicsScope = GraphicsScope()
    }
}
