/*
 * Watches a DetectorFragment input and, on every text change, shows that field's hint and clears
 * its error. Field type 0 is the main input; any other value is the email field.
 */
package app.chatbot

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ixmerex.anti_phishing.fragments.DetectorFragment

/**
 * Text watcher for input fields
 */
internal class DetectorTextWatcher(
    private val fragment: DetectorFragment,
    private val fieldType: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (fieldType) {
            0 -> {
                // A null error clears any error the layout showed, so the message goes away as
                // soon as the user types.
                fragment.binding!!.inputHint.visibility = View.VISIBLE
                fragment.binding!!.inputLayout.error = null
            }
            else -> {
                fragment.binding!!.emailHint.visibility = View.VISIBLE
                fragment.binding!!.emailLayout.error = null
            }
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
