/*
 * Checks the crash screen under Robolectric. Tests either build CustomErrorActivity from an intent
 * that carries the crash library's stack-trace and config extras, or let a worker thread throw and
 * then open the activity that the crash handler asked to start. The worker-thread test swaps in a
 * SecurityManager that vetoes System.exit, and removes it in a finally block so later exits in the
 * same JVM still work. Every test calls resetAppState before and after it runs. The restart button
 * is only read, never clicked.
 */
package com.ixmerex.anti_phishing

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.ixmerex.anti_phishing.activities.CustomErrorActivity
import com.ixmerex.anti_phishing.activities.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class CrashScreenTest {
    @Before fun before() = resetAppState()
    @After fun after() = resetAppState()

    @Test
    fun crashScreenShowsTheStackTraceAndCloses() {
        // With a restart activity set, the screen shows the show-stack label on btn_restart_app.
        // Without one, it keeps the restart label, as the last test checks.
        val config = CaocConfig().apply { restartActivityClass = MainActivity::class.java }
        // The extra keys are the crash library's own names. If a key is misspelt, the screen gets
        // no trace or no config, and without a config it finishes at once.
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomErrorActivity::class.java)
            .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom")
            .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", config)
        // setup() runs create, start and resume, so the views exist and are filled before they are
        // read.
        val activity = Robolectric.buildActivity(CustomErrorActivity::class.java, intent).setup().get()
        assertEquals("java.lang.IllegalStateException: boom", activity.findViewById<TextView>(R.id.error_details).text.toString())
        assertEquals(activity.getString(R.string.action_show_stack_crash), activity.findViewById<Button>(R.id.btn_restart_app).text.toString())
        // Close only finishes the activity and does not end the process, so the test can click it.
        activity.findViewById<TextView>(R.id.btn_close).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anUncaughtExceptionOnAWorkerThreadOpensTheCrashScreen() {
        // An activity of the app is created first, so the crash happens while the app has a
        // started activity.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The crash library ends the process after starting its screen; the test JVM refuses that exit.
        System.setSecurityManager(object : SecurityManager() {
            // Every other permission is allowed, so the exit check is the only difference from
            // running without a manager.
            override fun checkPermission(perm: Permission) {}
            // The thrown SecurityException aborts the library's exit call, and the activity start
            // it made just before stays recorded.
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            // join() returns only after the worker's uncaught exception has been handled on that
            // thread, so the recorded start exists before it is read below.
            Thread { throw RuntimeException("worker failed") }.apply { start(); join() }
        } finally {
            // If the manager stayed in place, it would refuse every later System.exit in this JVM.
            System.setSecurityManager(null)
        }
        // Robolectric records startActivity calls on the application instead of launching them.
        // The next recorded start is the crash screen.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CustomErrorActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(CustomErrorActivity::class.java, intent).setup().get()
        val details = screen.findViewById<TextView>(R.id.error_details).text.toString()
        // The check uses startsWith rather than equals because stack frames follow the message.
        // The message argument prints the full trace if the check fails.
        assertTrue(details, details.startsWith("java.lang.RuntimeException: worker failed"))
        assertEquals(screen.getString(R.string.action_show_stack_crash), screen.findViewById<Button>(R.id.btn_restart_app).text.toString())
    }

    @Test
    fun crashScreenWithoutConfigClosesAtOnce() {
        // The intent has no extras, so the screen finishes during onCreate, and only create() is
        // run.
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomErrorActivity::class.java)
        val activity = Robolectric.buildActivity(CustomErrorActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutRestartActivityTheRestartButtonKeepsItsDefaultLabel() {
        // Its listener would end the process, so it is looked at but never clicked.
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomErrorActivity::class.java)
            .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", CaocConfig())
        val activity = Robolectric.buildActivity(CustomErrorActivity::class.java, intent).setup().get()
        // A config without restartActivityClass keeps the default restart label, and a missing
        // stack-trace extra leaves the details empty.
        assertEquals(activity.getString(R.string.action_restart_app), activity.findViewById<Button>(R.id.btn_restart_app).text.toString())
        assertEquals("", activity.findViewById<TextView>(R.id.error_details).text.toString())
        assertFalse(activity.isFinishing)
    }
}
