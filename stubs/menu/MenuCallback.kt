// Stand-in for AppCompat's MenuBuilder.Callback as ActionMenuView's menu callback uses it (library piece no job reaches).
package menu

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

interface MenuCallback {
    fun onMenuItemClick(menu: MenuBuilder, item: MenuItem): Boolean
    fun notifyMenuChanged(menu: MenuBuilder)
}
