// Stand-in for CoordinatorLayout's private fields u (last insets) and v (draw status-bar background) (library piece no job reaches).
package app.filter

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.view.InsetsState
import java.util.WeakHashMap

private val lastInsets = WeakHashMap<CoordinatorLayout, InsetsState?>()
private val drawBackgrounds = WeakHashMap<CoordinatorLayout, Boolean>()

var CoordinatorLayout.u: InsetsState?
    get() = lastInsets[this]
    set(value) { lastInsets[this] = value }

var CoordinatorLayout.v: Boolean
    get() = drawBackgrounds[this] ?: false
    set(value) { drawBackgrounds[this] = value }
