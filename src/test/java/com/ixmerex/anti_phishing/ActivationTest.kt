/*
 * Drives the activation tab of MainActivity under Robolectric. Each test grants a set of
 * permissions and settings, subscribes and opens the tab, then checks the status text and icons.
 * The last test instead presses the send button and follows the permission request, the settings
 * screens it opens and the accessibility dialog.
 */
package com.ixmerex.anti_phishing

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Looper.getMainLooper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.dispatch.Dispatcher
import com.android.billingclient.api.BillingClient
import com.ixmerex.anti_phishing.activities.MainActivity
import com.ixmerex.anti_phishing.fragments.ActivationFragment
import com.ixmerex.anti_phishing.services.CaptureUrlService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

/**
 * The user is subscribed by a purchase recorded before the app's queued billing queries run
 * (see SubscriptionTest), and opens the tab once billing has answered; the status then follows the
 * permissions the device has granted.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationTest {
    @Before fun before() = resetAppState()
    @After fun after() = resetAppState()

    private val app get() = RuntimeEnvironment.getApplication() as AppController

    /**
     * Order matters: the purchase is recorded first, the first idle lets the billing queries see
     * it, and the second idle lets navigation settle on the start destination before the fragment
     * is read.
     */
    private fun subscribeAndOpenActivation(): Pair<MainActivity, ActivationFragment> {
        BillingClient.recordPurchaseForTest("trial_sub_monthly_1")
        shadowOf(getMainLooper()).idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        assertEquals(true, app.subscribed)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The primary navigation fragment is the current destination; the cast fails if the tab
        // shown at start is not ActivationFragment.
        return activity to host.childFragmentManager.primaryNavigationFragment as ActivationFragment
    }

    @Test
    fun subscribedWithEveryPermissionShowsFullProtection() {
        // All five sources are granted: the two runtime permissions, notification-policy access,
        // overlay drawing and the enabled accessibility service.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECEIVE_SMS)
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
        ShadowSettings.setCanDrawOverlays(true)
        // The setting lists enabled services as package/class component names, so this entry marks
        // CaptureUrlService as enabled.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "${app.packageName}/${CaptureUrlService::class.java.name}")

        val (activity, fragment) = subscribeAndOpenActivation()
        val binding = fragment.binding
        val viewModel = fragment.viewModel
        assertEquals(activity.getString(R.string.strDescriptionHigh), binding.statusText.text.toString())
        // Compared by identity, so the icons must be the view model's own drawable instances.
        assertSame(viewModel.highIcon, binding.statusIcon.drawable)
        for (icon in listOf(binding.smsIcon, binding.policyIcon, binding.notificationIcon, binding.overlayIcon, binding.accessibilityIcon)) {
            assertSame(viewModel.checkedIcon, icon.drawable)
        }
    }

    @Test
    fun overlayWithoutAccessibilityIsPartialProtection() {
        // Overlay and SMS granted without accessibility gives the medium status text.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS)
        val (activity, fragment) = subscribeAndOpenActivation()
        val binding = fragment.binding
        assertEquals(activity.getString(R.string.strDescriptionMedium), binding.statusText.text.toString())
        // The SMS icon follows the SMS grant, not notification-policy access.
        assertSame(fragment.viewModel.checkedIcon, binding.smsIcon.drawable)
        assertSame(fragment.viewModel.uncheckedIcon, binding.policyIcon.drawable)
        assertSame(fragment.viewModel.uncheckedIcon, binding.overlayIcon.drawable)
        assertSame(fragment.viewModel.uncheckedIcon, binding.accessibilityIcon.drawable)
    }

    @Test
    fun activationAsksForTheMissingPermissionsAndSettings() {
        // Nothing is granted, so every permission and setting is missing when send is pressed.
        val (activity, fragment) = subscribeAndOpenActivation()
        fragment.binding.sendButton.performClick()
        shadowOf(getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
        // The settings action string travels in the same request list as the runtime permissions.
        assertTrue(request.requestedPermissions.contains(Settings.ACTION_ACCESSIBILITY_SETTINGS))

        // The user allows notifications; the settings entries come back denied.
        val results = request.requestedPermissions.map {
            if (it == Manifest.permission.POST_NOTIFICATIONS) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }.toIntArray()
        // Granted in the shadow too, so later permission checks agree with the reported result.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        shadowOf(getMainLooper()).idle()

        assertTrue(Dispatcher.getAppBoolean(app, "POST_NOTIFICATION.STATE"))
        assertSame(fragment.viewModel.checkedIcon, fragment.binding.notificationIcon.drawable)
        // nextStartedActivity removes each intent it returns and gives null once none are left,
        // which ends the sequence.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.action }.toSet()
        // Only android.settings actions are compared, and as a set, so order and other started
        // activities do not matter.
        assertEquals(setOf(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, Settings.ACTION_MANAGE_OVERLAY_PERMISSION),
            started.filter { it.startsWith("android.settings") }.toSet())

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.accessibility_dialog_title),
            dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The dialog's positive button opens accessibility settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
