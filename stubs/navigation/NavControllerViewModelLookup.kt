// Stand-in for Navigation's internal NavControllerViewModel lookup (library piece no job reaches).
package app.query

import androidx.lifecycle.ViewModelStore

object DatabaseErrorHandler {
    @JvmStatic
    fun of(viewModelStore: ViewModelStore): Any? = null
}
