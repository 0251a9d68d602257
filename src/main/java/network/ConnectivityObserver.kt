/*
 * Publishes whether the device can reach the internet as LiveData. When the first observer arrives
 * it reads the active network's capabilities once, then leaves updates to the registered callback
 * until the last observer leaves.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.MutableLiveData
import app.network.ConnectivityCallback

/**
 * Whether the device has an internet connection: the current state when first observed, then each
 * change of the default network reported by [ConnectivityCallback].
 */
class ConnectivityObserver(context: Context) : MutableLiveData<Boolean>() {
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val callback = ConnectivityCallback(this, 1)

    override fun onActive() {
        super.onActive()
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // A missing network or missing capabilities yields false rather than null, because of the
        // == true comparison.
        value = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
