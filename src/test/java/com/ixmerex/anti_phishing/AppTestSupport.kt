package com.ixmerex.anti_phishing

import android.os.Looper.getMainLooper
import app.dispatch2.Dispatcher
import com.android.billingclient.api.BillingClient
import com.google.firebase.database.FirebaseDatabase
import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

private var resetFor: Any? = null

/**
 * Resets the process-wide singletons that outlive Robolectric's per-test Application. Call it in @Before and in
 * @After: the first call of a test keeps the Koin that this test's AppController just started, the second (in
 * @After) stops it, so that the next test's AppController can start its own.
 */
fun resetAppState() {
    val app = RuntimeEnvironment.getApplication()
    if (resetFor === app) stopKoin() else resetFor = app
    LogsRoomDatabase.INSTANCE?.close()
    LogsRoomDatabase.INSTANCE = null
    Dispatcher.instance = null
    FirebaseDatabase.resetForTest()
    BillingClient.clearPurchasesForTest()
}

/** Runs the main looper until [done] holds, for work that hops through background threads. */
fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}
