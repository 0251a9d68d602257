/*
 * Runnable that sets a button's label from a string resource chosen by textType, resolved through
 * the button's own context.
 */
package app.chatbot

import android.widget.Button
import app.map.AnimationHelper
import com.ixmerex.anti_phishing.R

/**
 * Button text reset runnables
 */
internal class ButtonTextResetter(
    private val button: Button,
    private val textType: Int
) : Runnable {
    override fun run() {
        // Type 1 gives btn_scan_again; type 0 and every other value give btn_check.
        when (textType) {
            0 -> AnimationHelper.setButtonText(button, button.context.getString(R.string.btn_check))
            1 -> AnimationHelper.setButtonText(button, button.context.getString(R.string.btn_scan_again))
            else -> AnimationHelper.setButtonText(button, button.context.getString(R.string.btn_check))
        }
    }
}
