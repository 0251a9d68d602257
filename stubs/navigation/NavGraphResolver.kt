// Stand-in for Navigation's NavInflater as NavHostController resolves graph ids with it (library piece no job reaches).
package navigation

import android.content.Context

open class NavGraphResolver(@JvmField val context: Context, @JvmField val navigatorProvider: Any?) {
    /**
     * Always null here; NavInflater inflates the graph or throws.
     */
    open fun resolve(graphResId: Int): Any? = null
}
