// Stand-in for Compose's internal CanvasDrawScope draw parameters holder (library piece no job reaches).
package drawing

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class DrawHost {
    @JvmField
    val params = Params()

    class Params {
        @JvmField
        var canvas: Canvas? = null

        @JvmField
        var density: Density? = null

        @JvmField
        var direction: LayoutDirection? = null

        @JvmField
        var size: Long = 0L
    }
}
