// Stand-in for AppCompat's MenuBuilder.Callback as Toolbar's menu callback uses it (library piece no job reaches).
package menu

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

interface MenuModelCallback {
    fun onMenuModeChange(menu: MenuBuilder?)
    fun onMenuItemSelected(menu: MenuBuilder?, menuItem: MenuItem?): Boolean
}
