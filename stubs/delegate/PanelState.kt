// Stand-in for AppCompat's AppCompatDelegateImpl.PanelFeatureState (library piece no job reaches).
package delegate

import androidx.appcompat.view.menu.MenuBuilder

class PanelState(@JvmField val featureId: Int) {
    @JvmField
    var menu: MenuBuilder? = null
}
