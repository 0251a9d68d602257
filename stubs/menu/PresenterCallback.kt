// Stand-in for AppCompat's MenuPresenter.Callback as the delegate's panel presenter uses it (library piece no job reaches).
package menu

import androidx.appcompat.view.menu.MenuBuilder

interface PresenterCallback {
    fun syncMenuPresenter(closedMenu: MenuBuilder, allMenusAreClosing: Boolean)
    fun onSubMenuOpened(subMenu: MenuBuilder): Boolean
}
