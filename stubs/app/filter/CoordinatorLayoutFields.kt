// Stand-in for CoordinatorLayout's private fields lastInsets and drawStatusBarBackground (library piece no job reaches).
package app.filter

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.view.InsetsState
import java.util.WeakHashMap

private val lastInsetsByLayout = WeakHashMap<CoordinatorLayout, InsetsState?>()
private val drawBackgroundByLayout = WeakHashMap<CoordinatorLayout, Boolean>()

/**
 * The value lives in a side map here, so it never reflects the layout's own field.
 */
var CoordinatorLayout.lastInsets: InsetsState?
    get() = lastInsetsByLayout[this]
    set(value) { lastInsetsByLayout[this] = value }

var CoordinatorLayout.drawStatusBarBackground: Boolean
    get() = drawBackgroundByLayout[this] ?: false
    set(value) { drawBackgroundByLayout[this] = value }
