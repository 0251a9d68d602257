/*
 * Drives FCMService the way Firebase Messaging delivers a message and checks two effects. A
 * message with a notification body is shown through NotificationManager, and the CONFIG_STALE
 * preference is set only when the message carries CONFIG_STATE. Each push builds a fresh service,
 * starts it with the wire keys as extras and drains the main looper, so any work the service
 * queued has run before the assertions. State is reset around every test, so the notification
 * count starts at zero.
 */
package com.ixmerex.anti_phishing

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import androidx.preference.PreferenceManager
import com.ixmerex.anti_phishing.services.FCMService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Before fun before() = resetAppState()
    @After fun after() = resetAppState()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read through the Robolectric shadow of the NotificationManager, which records the
     * notifications posted to it.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** Delivers one message to FCMService as the messaging SDK does: a started service with the message's wire keys as extras. */
    private fun push(vararg extras: Pair<String, String>) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, FCMService::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        Robolectric.buildService(FCMService::class.java, intent).create().startCommand(0, 1)
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun pushedNotificationIsShownAndConfigMarkedStale() {
        push("from" to "sender", "gcm.notification.title" to "Update", "gcm.notification.body" to "New phishing rules",
            "CONFIG_STATE" to "1")

        assertEquals(1, notifications.size)
        val shown = shadowOf(notifications[0])
        assertEquals("New phishing rules", shown.contentText)
        // The title is the app name with "Notification" appended directly; the sent title "Update"
        // is not used.
        assertEquals(app.getString(R.string.app_name) + "Notification", shown.contentTitle)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("CONFIG_STALE", false))
    }

    @Test
    fun dataOnlyMessageShowsNothingAndOnlyConfigStateMarksStale() {
        // Without any gcm.notification key nothing is shown, and "from" alone does not count as a
        // notification.
        push("from" to "sender", "other" to "x")
        assertEquals(0, notifications.size)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("CONFIG_STALE", false))

        push("gcm.notification.body" to "first")
        push("gcm.notification.body" to "second")
        // One notification id: the newer message replaces the older one.
        assertEquals(1, notifications.size)
        assertEquals("second", shadowOf(notifications[0]).contentText)
        // Neither body-only push carried CONFIG_STATE, so the flag is still false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("CONFIG_STALE", false))
    }
}
