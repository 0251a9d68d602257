/*
 * Re-enables the button and plays its result animation, then schedules a delayed reset of its text
 * on the main thread. The result label's color and text are written straight to resultText while
 * the AnimationOptions is being built, so they change before the animation starts. Only labelRes
 * travels inside the options.
 */
package app.chatbot

import android.graphics.drawable.Drawable
import android.widget.Button
import android.widget.TextView
import app.map.AnimationHelper
import app.ui.common.AnimationOptions

/**
 * Button animation executors
 */
internal class ButtonAnimationRunnable(
    private val button: Button,
    private val animatedDrawable: Drawable,
    private val choice: Int,
    private val resultDelay: Long,
    private val labelRes: Int,
    private val resultText: TextView,
    private val statusColor: Int,
    private val statusText: String
) : Runnable {
    override fun run() {
        button.isEnabled = true
        val options = AnimationOptions().apply {
            buttonTextRes = labelRes
            resultText.setTextColor(statusColor)
            resultText.text = statusText
        }
        AnimationHelper.animateButton(button, animatedDrawable, options)

        // When choice is 2, the text resets with type 1 after resultDelay ms. Any
        // other value resets with type 2.
        if (choice == 2) {
            // Type 1 makes ButtonTextResetter show btn_scan_again. The type 2 used below falls to
            // its else branch and shows btn_check.
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                ButtonTextResetter(button, 1),
                resultDelay
            )
        } else {
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                ButtonTextResetter(button, 2),
                resultDelay
            )
        }
    }
}
