/*
 * Function object that updates a TextView from a value. Type 0 sets the value as the text; any
 * other type shows the server error text in the error color.
 */
package app.chatbot

import android.widget.TextView
import com.bumptech.glide.AppContextHolder
import app.ui.common.AnimationOptions
import com.ixmerex.anti_phishing.R

/**
 * TextView content updaters
 */
internal class TextViewUpdater(
    private val view: TextView,
    private val warningType: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (warningType) {
            0 -> view.text = value as String
            else -> {
                (value as AnimationOptions).buttonTextRes = R.string.label_check_failed
                // The AnimationOptions passed in was changed above to the check-failed label, so
                // the caller sees the new button text.
                view.setTextColor(AppContextHolder.getAppContext().getColor(R.color.error_text_color))
                view.text = AppContextHolder.getAppContext().getString(R.string.server_error_text)
            }
        }
    }
}
