// Stand-in for Fragment's internal FragmentManager menu provider (library piece no job reaches).
package androidx.fragment.app

import android.view.Menu
import viewcompat.MenuItemProvider

open class FragmentMenuProvider : MenuItemProvider {
    @JvmField
    var fragmentManager: Manager = Manager()

    open class Manager {
        open fun dispatchPrepareOptionsMenu(menu: Menu?) {
        }
    }
}
