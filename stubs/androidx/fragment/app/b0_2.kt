// Stand-in for Fragment's internal FragmentManager menu provider (library piece no job reaches).
package androidx.fragment.app

import android.view.Menu
import viewcompat.MenuItemProvider

open class b0_2 : MenuItemProvider {
    @JvmField
    var a: Manager = Manager()

    open class Manager {
        open fun t(menu: Menu?) {
        }
    }
}
