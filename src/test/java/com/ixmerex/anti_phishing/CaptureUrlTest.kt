/*
 * Feeds synthetic URL-bar accessibility events to CaptureUrlService and checks the results against
 * a local ML server. Flagged URLs are stored, start the overlay service and post an alert.
 * Allow-listed URLs, stored ones and URLs from unsupported apps send no request at all.
 */
package com.ixmerex.anti_phishing

import android.Manifest
import android.accessibilityservice.AccessibilityService
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper.getMainLooper
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.database.ScannedDao
import app.database.ScannedUrl
import app.filter.FilterRuleLoader
import app.filter.MultiHolder
import com.ixmerex.anti_phishing.services.CaptureUrlService
import com.ixmerex.anti_phishing.services.FloatingViewService
import mlserver.MlUrlCheckServer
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityRecord
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class CaptureUrlTest {
    private lateinit var server: MlUrlCheckServer
    private lateinit var app: AppController

    @Before
    fun before() {
        resetAppState()
        // Cleared so each test builds its own holder and scan store.
        MultiHolder.sInstance = null
        server = MlUrlCheckServer()
        server.start(0)
        // Points the ml.base.url property at this server, whose request count the tests check.
        System.setProperty("ml.base.url", server.baseUrl)
        app = RuntimeEnvironment.getApplication() as AppController
        // Subscribed, with notifications and overlays allowed, so alerts and the overlay service
        // may be started.
        app.setSubscribed(true)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowSettings.setCanDrawOverlays(true)
    }

    @After
    fun after() {
        // Teardown undoes setup in reverse order, with the app reset last.
        server.stop()
        System.clearProperty("ml.base.url")
        MultiHolder.sInstance = null
        resetAppState()
    }

    /** The service as the system starts it: created, then connected (which loads the supported apps). */
    private fun connectedService(): CaptureUrlService {
        val service = Robolectric.setupService(CaptureUrlService::class.java)
        // onServiceConnected is protected, so it is invoked reflectively, as the system would
        // after binding.
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(service)
        return service
    }

    /** A content change of [pkg]'s window whose source node (the URL bar) shows [text]. */
    private fun urlBarEvent(pkg: String, text: String): AccessibilityEvent {
        val node = AccessibilityNodeInfo.obtain()
        node.packageName = pkg
        node.text = text
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
        event.packageName = pkg
        // The source node is set through the shadow because AccessibilityEvent has no public
        // setter that takes a node.
        Shadow.extract<ShadowAccessibilityRecord>(event).setSourceNode(node)
        return event
    }

    /**
     * Looks the URL up in the scan store held by the shared holder; null means it was never
     * stored.
     */
    private fun scanned(url: String): ScannedUrl? =
        (MultiHolder.getInstance().payload as MultiHolder).findScanByUrl(url)

    private fun alerts(): List<Notification> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .filter { it.channelId == "com.ixmerex.anti_phishing.alerts" }

    @Test
    fun flaggedUrlInABrowserIsStoredAndRaisesOverlayAndAlert() {
        val url = "https://login-verify.example/account"
        val service = connectedService()
        shadowOf(getMainLooper()).idle() // the supported apps now come from the database's browsers node
        service.onAccessibilityEvent(urlBarEvent("com.android.chrome", url))
        // Waits for both the stored scan and the started overlay service, which arrive through
        // separate background work.
        idleUntil { scanned(url) != null && shadowOf(app).peekNextStartedService() != null }

        assertEquals(1, scanned(url)!!.mlResult)
        // nextStartedService removes the intent, unlike the peek used in the wait.
        val overlay = shadowOf(app).nextStartedService
        assertEquals(FloatingViewService::class.java.name, overlay.component!!.className)
        assertEquals(url, overlay.getStringExtra("url"))
        val alert = alerts().single()
        // The alert's text lines hold exactly the flagged URL.
        val lines = alert.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.map { it.toString() }
        assertEquals(listOf(url), lines)
        // One request means the URL went to the server exactly once.
        assertEquals(1, server.requestCount)

        // A link that only names instagram, with no redirect parameter to unwrap, is checked as it is.
        val named = "https://instagram.login-verify.example/help"
        service.onAccessibilityEvent(urlBarEvent("com.instagram.android", named))
        idleUntil { scanned(named) != null }
        assertEquals(1, scanned(named)!!.mlResult)
    }

    @Test
    fun allowListedAndStoredSafeUrlsAreNotSent() {
        val service = connectedService()
        // google.com is in the allow-list (bundled filter.json, and the default list).
        service.onAccessibilityEvent(urlBarEvent("com.android.chrome", "https://www.google.com/search?q=x"))
        // A URL stored as safe is answered from scanned_tb.
        val known = "https://known-safe.example/page"
        (MultiHolder.getInstance().payload as MultiHolder).let { (it.payload as ScannedDao).insert(ScannedUrl(known, -1)) }
        service.onAccessibilityEvent(urlBarEvent("org.mozilla.firefox", known))
        // An app that is not supported is not read at all.
        service.onAccessibilityEvent(urlBarEvent("com.example.notes", "https://phishing.example/x"))
        // The condition never holds, so this runs the full 500 ms to let any pending work surface.
        idleUntil(500) { false }

        assertEquals(0, server.requestCount)
        assertNull(shadowOf(app).peekNextStartedService())
        assertTrue(alerts().isEmpty())
        // Allow-listed URLs are not even stored as scans.
        assertNull(scanned("https://www.google.com/search?q=x"))

        // A failed rule download (the storage folder has no rules here) leaves no file behind to parse.
        FilterRuleLoader.downloadFilter()
        shadowOf(getMainLooper()).idle()
        assertEquals(0, FilterRuleLoader.getCacheDirectory()!!.listFiles()!!.size)
    }
}
