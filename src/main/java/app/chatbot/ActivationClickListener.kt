/*
 * Handles clicks for two buttons, chosen by mode. In mode 0, when attached to an activity,
 * unsubscribed users have every status icon cleared and get a subscription dialog driven by a
 * billing product query. Subscribed users start a request with six permission and settings
 * strings, which are the keys matched by ActivationCallback's map branch. They then see icons from
 * the current state and a blink when everything is granted. Any other mode reads the database root
 * once and passes it to BrowserListListener.
 */
package app.chatbot

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.ixmerex.anti_phishing.AppController
import com.ixmerex.anti_phishing.activities.MainActivity
import com.ixmerex.anti_phishing.fragments.ActivationFragment
import app.billing.BillingManager
import app.ui.SkuDetailsCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.database.FirebaseDatabase

class ActivationClickListener(val fragment: ActivationFragment, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {

                if (fragment.activity != null) {

                    // Both !! operators throw NullPointerException if the controller instance or
                    // its subscribed flag is null.
                    val subscribed = AppController.instance!!.subscribed!!

                    if (!subscribed) {
                        fragment.viewModel.updatePolicyIcon(false)
                        fragment.viewModel.updateNotificationIcon(false)
                        fragment.viewModel.updateAccessibilityIcon(false)
                        fragment.viewModel.updateOverlayIcon(false)

                        // The same unchecked drawable is also pushed into the SMS icon LiveData;
                        // !! throws if uncheckedIcon is null.
                        val drawable = fragment.viewModel.uncheckedIcon!!
                        fragment.viewModel.smsIconData.value = drawable
                        val activity = fragment.activity
                        val mainActivity = activity as MainActivity

                        // Only the title is set here. SkuDetailsCallback gets the builder, an
                        // empty list and the three product names, and is called back by
                        // queryProductDetails.
                        val builder = MaterialAlertDialogBuilder(mainActivity.hostActivityLazy.value as Activity)
                        builder.setTitle("Buy Subscription")
                        val billingManager = mainActivity.billingManagerLazy.value as BillingManager
                        billingManager.queryProductDetails(
                            SkuDetailsCallback(ArrayList(), builder, mainActivity, arrayOf("monthly", "6 Months", "1 Year")))

                    } else {

                        // The states are read before the launch, and the request's answer arrives
                        // later, so the icons set below show the state from before this request.
                        val policyAccessGranted = fragment.viewModel.isNotificationPolicyEnabled
                        val postNotificationsGranted = fragment.viewModel.isNotificationPermissionEnabled
                        val overlayGranted = fragment.viewModel.isOverlayDisplayed
                        val accessibilityGranted = fragment.viewModel.isAccessibilityEnabled

                        fragment.permissionsLauncher.launch(
                            arrayOf(
                                "android.permission.RECEIVE_SMS",
                                "android.permission.POST_NOTIFICATIONS",
                                "android.permission.SYSTEM_ALERT_WINDOW",
                                "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                                "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                "android.settings.ACCESSIBILITY_SETTINGS"
                            )
                        )

                        fragment.viewModel.updatePolicyIcon(policyAccessGranted)
                        fragment.viewModel.updateNotificationIcon(postNotificationsGranted)
                        // The overlay icon is on only when both accessibility and overlay are
                        // granted; for example, overlay true with accessibility false shows it
                        // off.
                        fragment.viewModel.updateOverlayIcon(accessibilityGranted && overlayGranted)
                        fragment.viewModel.updateAccessibilityIcon(accessibilityGranted)

                        if (fragment.viewModel.isAllPermissionsGranted) {
                            // blink the status view a few times
                            val animation: Animation = AlphaAnimation(0.0f, 1.0f)
                            // It fades from 0 to 1 over 750 ms. repeatCount 5 gives six runs,
                            // about 4.5 s in all, and fillAfter false leaves the view at its
                            // normal alpha afterwards.
                            animation.duration = 750L
                            animation.fillAfter = false
                            animation.repeatCount = 5
                            animation.startOffset = 1L
                            animation.setAnimationListener(BlinkAnimationListener(fragment, 0))
                            fragment.binding.statusView.startAnimation(animation)
                        }
                    }
                }


            }
            else -> {

                // The try only catches exceptions thrown while getting the reference or adding the
                // listener; the read result is delivered to BrowserListListener.
                try {
                    val root = FirebaseDatabase.getInstance().getReference()
                    root.addListenerForSingleValueEvent(BrowserListListener(fragment))

                } catch (e: Exception) {
                    Log.e(fragment.simpleName, "btnSupportedApps: ${e.message}")
                }
            }
        }
    }

}
