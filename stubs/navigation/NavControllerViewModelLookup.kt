// Stand-in for Navigation's internal NavControllerViewModel lookup (library piece no job reaches).
package navigation

import androidx.lifecycle.ViewModelStore

object NavControllerViewModelLookup {
    /**
     * Always null here; the real lookup returns a view model, creating it when needed.
     */
    @JvmStatic
    fun of(viewModelStore: ViewModelStore): Any? = null
}
