// Stand-in for Toolbar's private menu view and its presenter, menu host helper and menu callback fields (library piece no job reaches).
package app.core

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import menu.MenuModelCallback
import viewcompat.MenuItemProvider
import java.util.concurrent.CopyOnWriteArrayList

open class OverflowPresenter {
    open fun isOverflowMenuShowing(): Boolean = false
}

open class ToolbarMenuHost {
    @JvmField
    val menuProviders = CopyOnWriteArrayList<MenuItemProvider>()
}

val Toolbar.menuView: ActionMenuView? get() = null
val ActionMenuView?.presenter: OverflowPresenter? get() = null
/**
 * A new host per read here, so providers added to its list are lost, unlike Toolbar's single
 * helper.
 */
val Toolbar.menuHostHelper: ToolbarMenuHost get() = ToolbarMenuHost()
val Toolbar.menuBuilderCallback: MenuModelCallback? get() = null
