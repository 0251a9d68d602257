/*
 * Checks that FloatingViewService, started with a "url" extra, attaches its overlay view to the
 * window showing that URL, and that tapping the overlay's close button makes the service stop
 * itself. App state is reset before and after each test, so no earlier overlay or preference
 * carries over.
 */
package com.ixmerex.anti_phishing

import android.content.Intent
import android.widget.TextView
import com.ixmerex.anti_phishing.services.FloatingViewService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OverlayTest {
    @Before fun before() = resetAppState()
    @After fun after() = resetAppState()

    @Test
    fun overlayShowsTheUrlAndCloseStopsIt() {
        val url = "https://login-verify.example/account"
        val intent = Intent(RuntimeEnvironment.getApplication(), FloatingViewService::class.java).putExtra("url", url)
        // create() and then startCommand(0, 1) run onCreate and onStartCommand with flags 0 and
        // start id 1, as for a first start; the overlay is read only after both have run.
        val service = Robolectric.buildService(FloatingViewService::class.java, intent).create().startCommand(0, 1).get()

        val overlay = service.floatingView
        assertTrue(overlay.isAttachedToWindow)
        assertEquals(url, overlay.findViewById<TextView>(R.id.url_text).text.toString())

        overlay.findViewById<android.view.View>(R.id.close_btn).performClick()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
