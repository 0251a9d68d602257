// Stand-in for ActionMenuView's and Toolbar's private menu callback, listener and menu host fields (library piece no job reaches).
package app.bridge

import android.view.MenuItem
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import menu.MenuCallback

open class ToolbarMenuHost {
    open fun onMenuItemSelected(item: MenuItem): Boolean = false
}

val ActionMenuView.onMenuItemClickListener: Any? get() = null
val ActionMenuView.menuBuilderCallback: MenuCallback? get() = null
/**
 * A new helper on every read here, unlike Toolbar, which keeps a single menu host helper.
 */
val Toolbar.menuHostHelper: ToolbarMenuHost get() = ToolbarMenuHost()
val Toolbar.onMenuItemClickListener: Any? get() = null
