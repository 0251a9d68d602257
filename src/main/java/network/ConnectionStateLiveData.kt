package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import androidx.lifecycle.LiveData

/** Whether airplane mode is on: the current state when first observed, then each change. */
class ConnectionStateLiveData(context: Context) : LiveData<Boolean>() {
    private val appContext = context.applicationContext

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            value = isAirplaneModeOn()
        }
    }

    private fun isAirplaneModeOn(): Boolean =
        Settings.Global.getInt(appContext.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0

    override fun onActive() {
        super.onActive()
        value = isAirplaneModeOn()
        appContext.registerReceiver(receiver, IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED))
    }

    override fun onInactive() {
        super.onInactive()
        appContext.unregisterReceiver(receiver)
    }
}
