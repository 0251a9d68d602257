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
    private val finalTextRes: Int,
    private val animationDuration: Long,
    private val iconRes: Int,
    private val resultText: TextView,
    private val progressRes: Int,
    private val messageRes: String
) : Runnable {
    /**
     * The button is enabled before animating, so it takes clicks again as soon as the result
     * shows.
     */
    override fun run() {
        button.isEnabled = true
        // Colour and message are applied to resultText directly. Only buttonTextRes goes into the
        // options.
        val options = AnimationOptions().apply {
            buttonTextRes = iconRes
            resultText.setTextColor(progressRes)
            resultText.text = messageRes
        }
        AnimationHelper.animateButton(button, animatedDrawable, options)

        // When finalTextRes is 2, the text resets with type 1 after animationDuration ms. Any
        // other value resets with type 2.
        if (finalTextRes == 2) {
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                ButtonTextResetter(button, 1),
                animationDuration
            )
        } else {
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                ButtonTextResetter(button, 2),
                animationDuration
            )
        }
    }
}
