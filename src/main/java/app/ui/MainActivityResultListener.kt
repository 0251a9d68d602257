/*
 * Handles an activity result for the main activity and tells the splash screen whether to stay up.
 * When capture is supported, it makes sure the shared Dispatcher exists and records a chat state
 * flag through it. If the capture service is missing from the enabled accessibility services, it
 * sends that service a start or stop intent depending on the SDK level. It then branches on the
 * result code: success may request SMS permission, while the other cases only log.
 */
package app.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.provider.Telephony
import android.util.Log
import com.ixmerex.anti_phishing.activities.MainActivity
import com.ixmerex.anti_phishing.services.CaptureUrlService
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen
import features.Features
import app.dispatch.Dispatcher

class MainActivityResultListener(val activity: MainActivity) : ActivityResultCallback<Boolean>,
    SplashScreen.KeepOnScreenCondition {

    override fun onActivityResult(result: Boolean) {
        val workingResult = result as ActivityResult
        if (Features.isCaptureSupported()) {
            // The Dispatcher is created lazily from the application context and kept in its static
            // instance, so later results reuse it.
            val dispatcherInst = Dispatcher.instance
                ?: run {
                    Dispatcher.instance = Dispatcher(activity.applicationContext)
                    Dispatcher.instance!!
                }
            Dispatcher.setAppBoolean(dispatcherInst.secondary as Context, "ACCESSIBILITY_CHAT.STATE", true)
            val accessibilityServices =
                Settings.Secure.getString(
                    activity.contentResolver,
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
                )
            // Enabled services are listed as package/class entries, so the check looks for this
            // package followed by the capture service's class name. A null setting counts as not
            // enabled.
            val isAccessibilityServiceEnabled =
                accessibilityServices != null && accessibilityServices.contains(
                    activity.packageName + "/" +
                            CaptureUrlService::class.java.name
                )
            if (!isAccessibilityServiceEnabled) {
                val serviceIntent = Intent(activity, CaptureUrlService::class.java)
                if (Build.VERSION.SDK_INT >= 26) {
                    activity.startService(serviceIntent)
                } else {
                    activity.stopService(serviceIntent)
                }
            }
        }
        val code = workingResult.resultCode
        when (code) {
            Activity.RESULT_OK -> {
                val defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(activity)
                // RECEIVE_SMS is requested only when this app is the default SMS app and the
                // permission is not yet granted. It is added to activity.pendingItems, and all
                // pending items are requested together under code 101.
                if (activity.packageName == defaultSmsPackage && ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.RECEIVE_SMS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    activity.pendingItems.add(Manifest.permission.RECEIVE_SMS)
                    ActivityCompat.requestPermissions(
                        activity,
                        activity.pendingItems.toTypedArray(),
                        101
                    )
                }
                println("Ok!")
            }
            // A when branch condition may be any expression, so the activity's update request code
            // is compared here after RESULT_OK. The first matching branch wins.
            activity.updateRequestCode -> {
                when (code) {
                    Activity.RESULT_OK -> {
                        Log.d(
                            "MainActivity",
                            "Update flow success! Result code: RESULT_OK=" + workingResult + ".resultCode"
                        )
                    }
                    Activity.RESULT_CANCELED -> {
                        Log.d(
                            "MainActivity",
                            "Update flow failed/canceled! Result code: RESULT_CANCELED=" + workingResult + ".resultCode"
                        )
                    }
                    else -> {
                        Log.d(
                            "MainActivity",
                            "Update flow unknown! Result code: " + workingResult + ".resultCode"
                        )
                    }
                }
            }
            Activity.RESULT_CANCELED -> {
                println("Canceled!")
            }
        }
    }

    /**
     * Keeps the splash screen on while the activity's flag is set.
     */
    override fun shouldKeepOnScreen(): Boolean {
        // Only a true value keeps the splash screen up; false or null lets it go.
        return activity.viewModel.activeFlow.value == true
    }
}
