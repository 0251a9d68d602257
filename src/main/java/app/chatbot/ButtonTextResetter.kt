package app.chatbot

import android.widget.Button
import app.map.AnimationHelper

/**
 * Button text reset runnables
 */
internal class ButtonTextResetter(
    private val button: Button,
    private val textType: Int
) : Runnable {
    override fun run() {
        // Type 0 and every type other than 1 set the same string. Only type 1 differs.
        when (textType) {
            0 -> AnimationHelper.setButtonText(button, button.context.getString(2131951705))
            1 -> AnimationHelper.setButtonText(button, button.context.getString(2131951968))
            else -> AnimationHelper.setButtonText(button, button.context.getString(2131951705))
        }
    }
}
