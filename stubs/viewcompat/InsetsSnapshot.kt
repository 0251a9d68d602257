// Stand-in for AndroidX core's WindowInsetsCompat as its system-window-inset getters read it (library piece no job reaches).
package viewcompat

import androidx.core.view.WindowInsetsCompat

open class InsetsSnapshot(@JvmField val insets: WindowInsetsCompat) {
    open fun left(): Int = insets.systemWindowInsetLeft
    open fun top(): Int = insets.systemWindowInsetTop
    open fun right(): Int = insets.systemWindowInsetRight
    open fun bottom(): Int = insets.systemWindowInsetBottom
}
