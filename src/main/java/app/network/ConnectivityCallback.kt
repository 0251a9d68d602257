package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import androidx.lifecycle.MutableLiveData

/**
 * [ConnectivityCallback] listens to connectivity information and posts it to the
 * MutableLiveData<Boolean> held by [listener] (network.ConnectivityObserver): true when a network
 * becomes available, false when it is lost.
 */
class ConnectivityCallback(
    val listener: Any?,
    val mode: Int,
) : ConnectivityManager.NetworkCallback() {

    @Suppress("UNCHECKED_CAST")
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        (listener as MutableLiveData<Boolean>).postValue(true)
        Log.d("networkCallback", "Internet Connection Available!")
        Log.d("networkCallback", "onAvailable")
    }

    @Suppress("UNCHECKED_CAST")
    override fun onLost(network: Network) {
        // A listener of another type throws here.
        super.onLost(network)
        (listener as MutableLiveData<Boolean>).postValue(false)
        Log.d("networkCallback", "No Internet Connection!")
        Log.d("networkCallback", "onLost")
    }
}
