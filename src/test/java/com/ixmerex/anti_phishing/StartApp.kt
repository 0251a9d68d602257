/*
 * Boots one chosen screen against local HTTP servers and dumps what it shows. The screen name
 * selects an activity class, the active network is given internet capability, both servers start
 * on free ports, and their base URLs go into system properties, all before the activity is built.
 * After idling, a tab may be selected; then the visible texts are collected recursively and the
 * decor view is drawn to a PNG. stop() shuts down Koin and both servers after every run.
 */
package com.ixmerex.anti_phishing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import attackserver.AttackApiServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration
import mlserver.MlUrlCheckServer

/**
 * Starts the app in Robolectric (not part of the test suite; README: `mvn -B test -Dtest=StartApp -Dscreen=NAME`).
 * The Application and content providers come from the manifest. Opens the screen named by -Dscreen (default main: MainActivity on its
 * start tab; a tab name opens MainActivity on that tab), prints its visible texts and writes target/NAME.png.
 * The local stand-ins of the ML URL check and the REST API run on 127.0.0.1 meanwhile.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Keys are screen names; the values are class names relative to the app package, which start()
     * prefixes.
     */
    private val activities = mapOf(
        "main" to "activities.MainActivity", "settings" to "activities.SettingsActivity",
        "report" to "activities.ReportingUrlActivity", "logs" to "activities.log.LogsActivity",
        "crash" to "activities.CustomErrorActivity",
    )
    /**
     * A tab screen opens MainActivity and then selects this bottom-navigation item id.
     */
    private val tabs = mapOf(
        "activation" to R.id.navigation_learn_more, "detector" to R.id.navigation_detector,
        "chatbot" to R.id.navigation_chatbot, "map" to R.id.navigation_map, "settings-tab" to R.id.navigation_settings,
    )

    private val mlServer = MlUrlCheckServer()
    private val apiServer = AttackApiServer()

    @After
    fun stop() {
        // Koin allows only one started context, so it is stopped before the next application
        // starts; stopping the servers frees their ports.
        stopKoin()
        mlServer.stop()
        apiServer.stop()
    }

    @Test
    fun start() {
        // An unset or empty -Dscreen falls back to main.
        val screen = System.getProperty("screen")?.takeIf { it.isNotEmpty() } ?: "main"
        // A tab name resolves to MainActivity's class, for example map gives
        // com.ixmerex.anti_phishing.activities.MainActivity. An unknown name prints the choices
        // and returns without failing the test.
        val name = "com.ixmerex.anti_phishing." + (activities[screen] ?: activities["main"].takeIf { screen in tabs }
            ?: return println("Unknown screen '$screen'; screens: ${activities.keys + tabs.keys}"))
        startProviders()
        // Plays a device on a network: Robolectric's active network has no capabilities unless given some.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Port 0 lets the system choose a free port, which is why baseUrl is read only after
        // start.
        mlServer.start(0)
        apiServer.start(0)
        System.setProperty("ml.base.url", mlServer.baseUrl)
        System.setProperty("api.base.url", apiServer.baseUrl)
        val cls = Class.forName(name).asSubclass(Activity::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        // Only the crash screen gets this extra, under the key the CustomActivityOnCrash library
        // uses for the stack trace, so that the screen has a trace to show.
        if (screen == "crash") intent.putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: example")
        val activity = Robolectric.buildActivity(cls, intent).setup().visible().get()
        // Four seconds of looper time lets delayed startup work finish before any tab change or
        // capture.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4))
        tabs[screen]?.let {
            activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = it
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        val root = activity.window.decorView
        visibleTexts(root).forEach { println("TEXT: $it") }
        // createBitmap rejects a zero width or height, so coerceAtLeast(1) covers a decor view
        // that was never laid out.
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // The path is relative to the working directory, and outputStream does not create the
        // target folder.
        File("target/$screen.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote target/$screen.png")
    }

    /**
     * A view that is not visible hides its whole subtree. Only TextViews, buttons included, add
     * text, and blank texts are dropped.
     */
    private fun visibleTexts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { visibleTexts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
