// Stand-in for Compose UI's internal draw scope (library piece no job reaches).
package draw

abstract class RenderScope {
    abstract fun context(): Context

    abstract class Context {
        abstract val layer: Any?

        abstract fun canvas(): Any?
    }
}
