/*
 * Shared Robolectric helpers: a reset run around every test, a provider start-up that mimics
 * process launch, and a polling loop that lets background threads finish while advancing the main
 * looper.
 */
package com.ixmerex.anti_phishing

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper.getMainLooper
import app.dispatch.Dispatcher
import com.android.billingclient.api.BillingClient
import com.google.firebase.database.FirebaseDatabase
import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

private var resetFor: Any? = null

/**
 * Resets the process-wide singletons that outlive Robolectric's per-test Application. Call it in @Before and in
 * @After: the first call of a test keeps the Koin that this test's AppController just started, the second (in
 * @After) stops it and takes away the crash library's handler, so that the next test's AppController can start its
 * own Koin and the next test's app installs its own handler, as a new process would.
 */
fun resetAppState() {
    val app = RuntimeEnvironment.getApplication()
    // Comparing by identity against the Application seen by the last first call tells the @After
    // call apart from @Before.
    if (resetFor === app) {
        stopKoin()
        Thread.setDefaultUncaughtExceptionHandler(null)
    } else {
        resetFor = app
        startProviders()
    }
    // Both calls clear the Room database instance, Dispatcher, Firebase database and recorded
    // purchases, so no such state crosses tests.
    LogsRoomDatabase.INSTANCE?.close()
    LogsRoomDatabase.INSTANCE = null
    Dispatcher.instance = null
    FirebaseDatabase.resetForTest()
    BillingClient.clearPurchasesForTest()
}

/** Starts the manifest's content providers, as a device does when the app's process starts; Robolectric doesn't. */
fun startProviders() {
    val app = RuntimeEnvironment.getApplication()
    // A package without providers reports null and is skipped.
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
    }
}

/** Runs the main looper until [done] holds, for work that hops through background threads. */
fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    // Each pass advances the main looper 50 ms and sleeps 10 ms of real time, so the 5000 ms
    // default allows at most about 500 passes. A timeout returns silently, so callers make their
    // assertions afterwards.
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}
