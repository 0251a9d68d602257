package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log

/**
 * [ConnectivityCallback] listens to connectivity information.
 *
 * With [mode] 0 each change is posted as a [ConnectivityChangeRunnable],
 * with any other mode the state held by [listener] is updated directly.
 */
class ConnectivityCallback(
    val listener: Any?,
    val mode: Int,
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        when (mode) {
            // Mode 0 never touches listener here; availability reaches the posted
            // ConnectivityChangeRunnable as the true flag, through M2.n_2.f().
            0 -> M2.n_2.f().post(ConnectivityChangeRunnable(this, true, 0))
            else -> {
                super.onAvailable(network)
                (listener as T7.c_2).h(true)
                Log.d("networkCallback", "Internet Connection Available!")
                Log.d("networkCallback", "onAvailable")
            }
        }
    }

    override fun onLost(network: Network) {
        when (mode) {
            // Same path as onAvailable, but the runnable gets false so it sees the lost state.
            0 -> M2.n_2.f().post(ConnectivityChangeRunnable(this, false, 0))
            else -> {
                // Any nonzero mode casts listener to T7.c_2, so a listener of another type throws
                // here.
                super.onLost(network)
                (listener as T7.c_2).h(false)
                Log.d("networkCallback", "No Internet Connection!")
                Log.d("networkCallback", "onLost")
            }
        }
    }
}
