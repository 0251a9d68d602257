// Stand-in for ActionMenuView's and Toolbar's private menu callback, listener and menu host fields (library piece no job reaches).
package app.bridge

import android.view.MenuItem
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import menu.MenuCallback

open class ToolbarMenuHost {
    open fun a(item: MenuItem): Boolean = false
}

val ActionMenuView.H: Any? get() = null
val ActionMenuView.C: MenuCallback? get() = null
val Toolbar.N: ToolbarMenuHost get() = ToolbarMenuHost()
val Toolbar.P: Any? get() = null
