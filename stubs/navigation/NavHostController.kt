// Stand-in for Navigation's NavHostController internals that NavHostFragment sets up (library piece no job reaches).
package navigation

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

open class NavHostController(@JvmField val context: Context) {
    @JvmField
    var lifecycleOwner: LifecycleOwner? = null
    @JvmField
    val lifecycleObserver: LifecycleObserver = object : LifecycleObserver {}
    @JvmField
    var viewModel: Any? = null
    @JvmField
    val backQueue = ArrayDeque<Any?>()
    @JvmField
    val navigatorProvider = NavigatorProvider()
    @JvmField
    var navigatorStateToRestore: Bundle? = null
    @JvmField
    var backStackToRestore: Array<Parcelable>? = null
    @JvmField
    val backStackStates = LinkedHashMap<String, ArrayDeque<NavBackStackEntryState>>()
    @JvmField
    val backStackMap = LinkedHashMap<Int, String?>()
    @JvmField
    var deepLinkHandled = false
    @JvmField
    val graphResolver: Lazy<Any?> = lazy { NavGraphResolver(context, navigatorProvider) }

    /**
     * Empty here; Navigation's setGraph installs the graph and navigates to its start destination.
     */
    open fun setGraph(graph: Any?, startDestinationArgs: Bundle?) {
    }

    open class NavigatorProvider {
        open fun addNavigator(navigator: Any?) {
        }
    }
}
