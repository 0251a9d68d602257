/*
 * Restarts KeepAppMonitorService after the device finishes booting. It does so only when the
 * stored monitor state is STARTED and the capture-URL switch in the dispatch preferences file is
 * on. On Android 8.0 (API 26) and later it uses startForegroundService, and on earlier versions it
 * uses startService. Any exception is logged and swallowed, so the broadcast never crashes the
 * app.
 */
package com.ixmerex.anti_phishing.receiver

import app.map.AnimationHelper
import prefs.PrefsNames
import state.ServiceState
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.ixmerex.anti_phishing.R
import dispatch.KeepAppMonitorService

class BootCompleteReceiver : BroadcastReceiver() {
    private val tag = BootCompleteReceiver::class.java.simpleName

    override fun onReceive(context: Context, intent: Intent) {
        println("action result: ${intent?.action ?: "NO ACTION"} stated to onReceive\n")

        Log.i(
            "boot_broadcast_poc", "KeepAppMonitor trying to start service..."
        )
        try {
            // Both checks must pass; any other action or a monitor state other than STARTED falls
            // through to the error log below.
            if (intent.action == Intent.ACTION_BOOT_COMPLETED
                && AnimationHelper.getMonitorServiceState(context) == ServiceState.STARTED
            ) {
                val serviceIntent = Intent(context, KeepAppMonitorService::class.java)
                serviceIntent.action = "START"
                // Mode 0 is MODE_PRIVATE.
                val settings = context.getSharedPreferences(PrefsNames.prefDispatchFile(context), 0)
                // A missing key reads as true, so a device with state STARTED but no saved switch
                // still starts the service.
                if (settings.getBoolean(
                        context.getString(
                            R.string.key_capture_url_service
                        ), true
                    )
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Log.i(
                            tag, "Starting the service in >=26 Mode from a BroadcastReceiver"
                        )
                        // A background app may only start it in the foreground.
                        context.startForegroundService(serviceIntent)
                    } else {
                        Log.i(
                            tag, "Starting the service in < 26 Mode from a BroadcastReceiver"
                        )
                        context.startService(serviceIntent)
                    }
                }
            } else {
                Log.e(tag, "KeepAppMonitor doesn't started")
            }
        } catch (e: Exception) {
            Log.i(tag, e.message.toString())
        }
    }
}
