// Stand-in for AppCompat's MenuBuilder.Callback as Toolbar's menu callback uses it (library piece no job reaches).
package menu

import android.view.MenuItem

interface MenuModelCallback {
    fun onMenuModeChange(menu: MenuModel?)
    fun onMenuItemSelected(menu: MenuModel?, menuItem: MenuItem?): Boolean
}
