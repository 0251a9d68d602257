package com.ixmerex.anti_phishing

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app in Robolectric (not part of the test suite; README: `mvn -B test -Dtest=StartApp -Dscreen=NAME`).
 * Launches the screen named by -Dscreen (default main), prints its visible texts and writes target/NAME.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class StartApp {
    private val screens = mapOf("main" to "com.ixmerex.anti_phishing.activities.MainActivity")

    @Test
    fun start() {
        val screen = System.getProperty("screen")?.takeIf { it.isNotEmpty() } ?: "main"
        val name = screens[screen] ?: return println("Unknown screen '$screen'; screens: ${screens.keys}")
        val cls = try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            return println("$name is not in the build yet (see src.excludes in pom.xml)")
        }
        val activity = Robolectric.buildActivity(cls).setup().visible().get()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4))
        val root = activity.window.decorView
        visibleTexts(root).forEach { println("TEXT: $it") }
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File("target/$screen.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote target/$screen.png")
    }

    private fun visibleTexts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { visibleTexts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
