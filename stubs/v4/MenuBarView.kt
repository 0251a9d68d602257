// Stand-in for Material's NavigationBarView as the navigation-UI internals see it; a library piece no job reaches.
package v4

import android.view.Menu

abstract class MenuBarView {
    abstract val menu: Menu
}
