/*
 * Checks FlagViewModel's timer on the main looper: activeFlow is still true at 2900 ms and false
 * by 3100 ms, so it switches in that window. A plain Application replaces the manifest's
 * application class, so the app's own startup does not run.
 */
package com.ixmerex.anti_phishing

import android.app.Application
import android.os.Looper.getMainLooper
import app.ui.FlagViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashFlagTest {
    @Before fun before() = resetAppState()
    @After fun after() = resetAppState()

    @Test
    fun splashFlagStaysOnForThreeSecondsThenTurnsOff() {
        val model = FlagViewModel()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertEquals(true, model.activeFlow.value)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(false, model.activeFlow.value)
    }
}
