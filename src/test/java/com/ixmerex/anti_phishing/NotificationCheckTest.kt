/*
 * Feeds notifications straight to InterceptNotificationService and checks what gets classified,
 * logged and alerted. post builds a StatusBarNotification with a title and text and hands it to
 * onNotificationPosted. Classification finishes asynchronously, so tests use idleUntil on the
 * stored logs and on notifications in the alerts channel. storedLogs reads the Room log through a
 * LiveData observer, and alerts filters the shadow NotificationManager by channel. The
 * subscription is set only after billing's first report, and the detector singletons are cleared
 * around each test.
 */
package com.ixmerex.anti_phishing

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper.getMainLooper
import android.os.Process
import android.service.notification.StatusBarNotification
import app.database.LogEntry
import app.ml.LogSource
import app.ml.TextDetector
import app.text.util.AppUtils
import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase
import com.ixmerex.anti_phishing.services.InterceptNotificationService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import routing.RouterProvider

@RunWith(RobolectricTestRunner::class)
class NotificationCheckTest {
    private val app get() = RuntimeEnvironment.getApplication() as AppController

    private fun resetDetection() {
        // The classifier singletons keep the context of the previous test's Application.
        TextDetector.instance = null
        TextDetector.classifier = null
        RouterProvider.setRouter(null)
    }

    @Before fun before() {
        resetAppState()
        resetDetection()
        // Granted so that the service is allowed to post its alert.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
    }

    @After fun after() {
        resetAppState()
        resetDetection()
    }

    private fun post(service: InterceptNotificationService, pkg: String, title: String, text: String) {
        val notification = Notification()
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title)
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text)
        // The deprecated constructor builds the notification record without going through the
        // system.
        @Suppress("DEPRECATION")
        val sbn = StatusBarNotification(pkg, pkg, 7, null, Process.myUid(), 0, 0, notification, Process.myUserHandle(), System.currentTimeMillis())
        // Calls the service directly, in place of the system delivering a posted notification.
        service.onNotificationPosted(sbn)
    }

    // Billing (started by AppController.onCreate) reports "not subscribed" once the main looper runs; subscribe after it.
    private fun subscribe() {
        shadowOf(getMainLooper()).idle()
        app.setSubscribed(true)
    }

    private fun storedLogs(): List<LogEntry> {
        val live = LogsRoomDatabase.getInstance(app).logsDao().getAllLogs()
        var rows: List<LogEntry>? = null
        // observeForever needs no lifecycle owner, and its first value carries the query result.
        live.observeForever { rows = it }
        idleUntil { rows != null }
        return rows!!
    }

    /**
     * Only the alerts channel is counted, so other notifications the app posts are not included.
     */
    private fun alerts() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .allNotifications.filter { it.channelId == "com.ixmerex.anti_phishing.alerts" }

    @Test
    fun spamNotificationIsLoggedAndAlertedHarmlessOneIsNot() {
        subscribe()
        val service = Robolectric.setupService(InterceptNotificationService::class.java)

        // The first two are posted back to back, so their classifications overlap. A log entry's key is its
        // timestamp, so the second spam text is posted once the first is stored (the same millisecond keeps one).
        post(service, "com.example.mail", "Bank", "verify your account now or it is suspended")
        post(service, "com.example.chat", "Anna", "hello lunch today")
        idleUntil(15_000) { storedLogs().isNotEmpty() }
        post(service, "com.example.sms", "Shop", "click here to claim your prize")
        // Waits for the alert and for both spam rows. The harmless text produces neither a log row
        // nor an alert.
        idleUntil(15_000) { alerts().isNotEmpty() && storedLogs().size >= 2 }

        // The logs are sorted by package, because the two checks can finish in either order.
        val logs = storedLogs().sortedBy { it.packageName }
        assertEquals(listOf("com.example.mail", "com.example.sms"), logs.map { it.packageName })
        assertEquals("verify your account now or it is suspended", logs[0].message)
        assertEquals(LogSource.APP, logs[0].source)
        // The channel holds exactly one alert although two texts were logged, and its title names
        // one of the two packages.
        val title = shadowOf(alerts().single()).contentTitle.toString()
        assertTrue(title, title.startsWith("Phishing detected: com.example."))
    }

    @Test
    fun nothingIsCheckedWithoutSubscriptionOrForSkippedTexts() {
        val service = Robolectric.setupService(InterceptNotificationService::class.java)
        // Not subscribed: the spam text is ignored.
        post(service, "com.example.mail", "Bank", "verify your account click to claim your prize")
        subscribe()
        // The app's own notifications and the "new message" placeholder are skipped too.
        post(service, "com.example.mail", "AcmeShield", "verify your account click to claim your prize")
        post(service, "com.example.mail", "Bank", "You have a new message. verify your account click prize")
        // A checked spam text afterwards is the only one logged and alerted.
        post(service, "com.example.sms", "Bank", "verify your account click to claim your prize")
        idleUntil { alerts().isNotEmpty() && storedLogs().isNotEmpty() }
        // Only the last post was logged; each of the earlier ones was skipped before any
        // classification.
        assertEquals(listOf("com.example.sms"), storedLogs().map { it.packageName })
        assertTrue(shadowOf(alerts().single()).contentTitle.toString().contains("com.example.sms"))
    }

    @Test
    fun titlePrefixIsStrippedAndTheSamplePageIsCheckedEvenFromTheApp() {
        subscribe()
        val service = Robolectric.setupService(InterceptNotificationService::class.java)
        // The sample phishing page is analyzed although the notification names the app.
        post(service, "com.ixmerex.anti_phishing", "AcmeShield", "AcmeShield: verify account https://acmeshield.example/phishing-page-sample.html")
        idleUntil { storedLogs().isNotEmpty() }
        // The "Title:" prefix is removed and the URL is cut out before classification, but the log keeps the text.
        assertEquals(" verify account https://acmeshield.example/phishing-page-sample.html", storedLogs().single().message)
    }

    @Test
    fun extractUrlKeepsTheLastUrlWithoutWrappingBrackets() {
        // When there are two URLs, the last one is kept and its parentheses are dropped. A
        // trailing period is dropped, and a www host without a scheme counts as a URL. A bare
        // domain with neither gives null.
        assertEquals("https://b.example/x", AppUtils.extractUrl("see http://a.example and (https://b.example/x)"))
        assertEquals("www.example.org/path", AppUtils.extractUrl("go to www.example.org/path."))
        assertNull(AppUtils.extractUrl("no link in example.org here"))
    }
}
