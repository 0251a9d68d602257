// Stand-in for AppCompat's MenuBuilder.Callback as ActionMenuView's menu callback uses it (library piece no job reaches).
package menu

import android.view.MenuItem

interface MenuCallback {
    fun onMenuItemClick(menu: MenuModel, item: MenuItem): Boolean
    fun notifyMenuChanged(menu: MenuModel)
}
