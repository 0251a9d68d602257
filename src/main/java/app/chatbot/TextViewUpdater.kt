package app.chatbot

import android.widget.TextView
import com.bumptech.glide.f_2
import app.ui.common.AnimationOptions

/**
 * TextView content updaters
 */
internal class TextViewUpdater(
    private val view: TextView,
    private val warningType: Int
) : (Any?) -> Unit {
    /**
     * Type 0 requires a String. Other types require AnimationOptions and show fixed text, so a
     * mismatched value throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (warningType) {
            0 -> view.text = value as String
            else -> {
                (value as AnimationOptions).buttonTextRes = 2131951784
                view.setTextColor(f_2.d().getColor(2131100452))
                view.text = f_2.d().getString(2131951978)
            }
        }
    }
}
