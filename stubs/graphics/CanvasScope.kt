// Stand-in for Compose UI's internal canvas scope (library piece no job reaches).
package graphics

abstract class CanvasScope {
    companion object {
        @JvmStatic
        fun applyTransformation(scope: CanvasScope, transformation: CanvasTransformation) {}
    }
}
