/*
 * Ends a receiver row's loading state. It hides the spinner and the status text and shows the
 * icon. It shows spinnerMessage as spannable text when present, otherwise the plain message.
 */
package app.chat

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class MessageRevealTask(
    private val loadingView: LinearLayout,
    private val currentMessage: Message,
    private val messageView: TextView,
    private val iconView: ImageView,
    private val statusView: TextView
) : Runnable {
    override fun run() {
        loadingView.visibility = View.GONE
        currentMessage.spinnerMessage?.let {
            messageView.setText(it, TextView.BufferType.SPANNABLE)
            messageView.visibility = View.VISIBLE
        } ?: run {
            // A null message leaves the text view empty but still visible.
            messageView.text = currentMessage.message
            messageView.visibility = View.VISIBLE
        }
        iconView.visibility = View.VISIBLE
        statusView.visibility = View.GONE
    }
}
