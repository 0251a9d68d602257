// Stand-in for AppCompat's AppCompatDelegateImpl state (library piece no job reaches).
package delegate

import android.view.Window
import androidx.appcompat.view.menu.MenuBuilder

abstract class WindowDelegate(@JvmField val window: Window) {
    @JvmField
    var panels: Array<PanelState?>? = null
    @JvmField
    var actionBarEnabled = false
    @JvmField
    var destroyed = false

    abstract fun callPanelClosed(featureId: Int, panel: PanelState, menu: MenuBuilder)
    abstract fun closePanel(panel: PanelState, doCallback: Boolean)
}
