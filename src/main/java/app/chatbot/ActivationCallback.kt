/*
 * Handles the result of one of two launchers, chosen by mode. Mode 0 takes a settings-screen
 * result. It reads the four permission states from the fragment's view model, shows them on the
 * icons and stores them through Dispatcher.setAppBoolean. It then starts CaptureUrlService under a
 * performance trace and finally asks the view model to refresh. Any other mode takes a
 * permission-request map and walks its entries. Depending on the key, it stores a flag, opens a
 * settings screen through fragment.settingsLauncher, or shows a dialog whose positive button hands
 * the accessibility intent to DialogClickListener in mode 0.
 */
package app.chatbot

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.fragments.ActivationFragment
import com.ixmerex.anti_phishing.services.CaptureUrlService
import app.permission.PermissionChecker
import app.dispatch.Dispatcher
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * mode decides which cast runs. With 0 the result must be an ActivityResult, and with any other
 * value it must be a Map, or the cast throws ClassCastException; the map's key and value types are
 * not checked at runtime.
 */
class ActivationCallback (val fragment: ActivationFragment, val mode: Int) : ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) {
        when (mode) {
            0 -> {
                result as ActivityResult

                // result.data may be null, in which case the log line reads "null".
                Log.d(fragment.simpleName, result.data.toString())

                // The four states are read once into locals, so the icons, the stored preferences
                // and the service check below all use the same values.
                val policyAccessGranted = fragment.viewModel.isNotificationPolicyEnabled
                val postNotificationsGranted = fragment.viewModel.isNotificationPermissionEnabled
                val accessibilityGranted = fragment.viewModel.isAccessibilityEnabled
                val overlayGranted = fragment.viewModel.isOverlayDisplayed

                // update ui;
                fragment.viewModel.updateOverlayIcon(overlayGranted)
                fragment.viewModel.updatePolicyIcon(policyAccessGranted)
                fragment.viewModel.updateNotificationIcon(postNotificationsGranted)
                fragment.viewModel.updateAccessibilityIcon(accessibilityGranted)

                // update preferences;
                Dispatcher.setAppBoolean(
                    fragment.requireContext(),
                    "OVERLAYS.STATE",
                    overlayGranted
                )
                // Policy access is stored under "NOTIFICATION.STATE", while the post-notifications
                // permission has its own key; the map branch below writes that same
                // "POST_NOTIFICATION.STATE" key.
                Dispatcher.setAppBoolean(
                    fragment.requireContext(),
                    "NOTIFICATION.STATE",
                    policyAccessGranted
                )
                Dispatcher.setAppBoolean(
                    fragment.requireContext(),
                    "POST_NOTIFICATION.STATE",
                    postNotificationsGranted
                )
                Dispatcher.setAppBoolean(
                    fragment.requireContext(),
                    "ACCESSIBILITY_CHAT.STATE",
                    accessibilityGranted
                )


                // ----------------------------------------
                // monitor the capture service via firebase performance:
                val trace: Trace = Firebase.performance.newTrace("capture_service_trace")
                // The trace spans only the service check, so it is recorded even when no service
                // is started; a metric is added only when the service is started.
                trace.start()
                // ----------------------------------------


                // start the capture service if it is not already running
                if (accessibilityGranted && !PermissionChecker.isCaptureServiceRunning()) {
                    val intent = Intent(fragment.requireContext(), CaptureUrlService::class.java)
                    // The service is started and both icons are forced on; only the metric tells
                    // API 26 and higher from older devices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        trace.incrementMetric("capture_service_hit", 1L)
                        fragment.requireActivity().startService(intent)
                        // These calls turn both icons on after the start, overriding whatever
                        // overlayGranted set above.
                        fragment.viewModel.updateOverlayIcon(true)
                        fragment.viewModel.updateAccessibilityIcon(true)
                    } else {
                        trace.incrementMetric("capture_service_miss", 1L)
                        fragment.requireActivity().startService(intent)
                        fragment.viewModel.updateOverlayIcon(true)
                        fragment.viewModel.updateAccessibilityIcon(true)
                    }
                }


                // ----------------------------------------
                trace.stop()
                // ----------------------------------------


                fragment.viewModel.refreshPermissions()
            }
            else -> {
                // The keys are the strings passed to permissionsLauncher in
                // ActivationClickListener, which mix permission names with settings action
                // strings. A key with no branch below, such as RECEIVE_SMS, is only logged.
                result as Map<String, Boolean>

                result.forEach { (s, b) ->
                    Log.e("DEBUG", "$s = $b")

                    when (s) {

                        Manifest.permission.POST_NOTIFICATIONS -> {
                            // Acts only while the view model still reports the permission as off;
                            // then the granted flag b is stored and shown. If it is already on,
                            // nothing changes.
                            if (!fragment.viewModel.isNotificationPermissionEnabled) {
                                println("push notification  Has been changed..")
                                val context = fragment.requireContext()
                                Dispatcher.setAppBoolean(
                                    context,
                                    "POST_NOTIFICATION.STATE",
                                    b
                                )
                                fragment.viewModel.updateNotificationIcon(b)
                            }
                        }

                        // For this and the other settings-action keys, b is not used; each branch
                        // checks the current state itself.
                        Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS -> {
                            if (!fragment.viewModel.isNotificationPolicyEnabled) {
                                // The listener settings are opened if either policy access is
                                // missing or notifications are disabled; only when both hold does
                                // it just print.
                                if (!fragment.notificationManager.isNotificationPolicyAccessGranted
                                    || !fragment.notificationManager.areNotificationsEnabled()
                                ) {
                                    println("You need to grant notification access.")
                                    val intent =
                                        Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                                    fragment.settingsLauncher.launch(intent)
                                } else {
                                    println("Notification policy access granted.")
                                }
                            }
                        }

                        Manifest.permission.SYSTEM_ALERT_WINDOW -> {
                            println("ALERT Has been changed..")

                        }

                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION -> {

                            if (!fragment.viewModel.isOverlayDisplayed) {
                                // The "package:" URI opens the overlay settings page for this
                                // app's package.
                                val intent = Intent(
                                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:${fragment.requireContext().packageName}")
                                )
                                fragment.settingsLauncher.launch(intent)
                            }

                        }

                        Settings.ACTION_ACCESSIBILITY_SETTINGS -> {

                            // Instead of launching directly, a cancelable dialog explains the
                            // request. Its negative button has a null listener, so it only closes
                            // the dialog.
                            if (!fragment.viewModel.isAccessibilityEnabled) {

                                val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                                val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                                builder.setTitle(fragment.getString(R.string.accessibility_dialog_title))
                                builder.setMessage(fragment.getString(R.string.accessibility_dialog_message))
                                builder.setIcon(R.drawable.ic_shield_logo)
                                val listener = DialogClickListener(fragment, intent, 0)
                                builder.setPositiveButton(builder.context.getText(R.string.accessibility_dialog_ok), listener)
                                builder.setNegativeButton(fragment.getString(R.string.accessibility_dialog_cancel), null)
                                builder.setCancelable(true)
                                builder.create().show()
                            }
                        }

                    }
                }

            }
        }


    }


}
