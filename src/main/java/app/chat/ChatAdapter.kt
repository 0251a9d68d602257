/*
 * Feeds a RecyclerView of chat rows built from one layout, choosing what each row shows by the
 * message's id string. Messages are appended through addMessage. A bound row either shows its text
 * at once, or shows a spinner and posts a delayed task on a main-thread handler that fills the row
 * later. Each MessageViewHolder keeps the task last posted for it, so a recycled row cancels the
 * old task before binding. Message.revealed lets a row that was filled once skip the delay. Dialog
 * rows send their yes and no taps back to the fragment through ChoiceClickListener.
 */
package app.chat

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ClickListener
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.fragments.ChatBotFragment

class ChatAdapter(
    val listener: ChatBotFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    internal val tagName: String = javaClass.simpleName
    /**
     * Bound to the main looper, so the delayed reveal tasks touch views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Public and mutable; addMessage appends and notifies, while direct changes need their own
     * notify call for the RecyclerView to stay in step.
     */
    val messages: MutableList<Message> = mutableListOf()

    fun addMessage(message: Message) {
        messages.add(message)
        // The new message is last, so its index is size - 1; for example, 3 after adding the
        // fourth message.
        notifyItemInserted(messages.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.activity_chat_list, parent, false)
        return MessageViewHolder(view).apply {
            // Set once per created view, not on each bind.
            view.setOnClickListener(ClickListener(1, this@ChatAdapter, this))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val messageHolder: MessageViewHolder = holder as MessageViewHolder
        val currentMessage: Message = messages.get(position)
        val loadingView = messageHolder.itemView.findViewById<LinearLayout>(R.id.loading)
        val iconView = messageHolder.itemView.findViewById<ImageView>(R.id.icon)
        val messageView = messageHolder.itemView.findViewById<TextView>(R.id.message)
        val statusView = messageHolder.itemView.findViewById<TextView>(R.id.statusMessage)
        val optYesView = messageHolder.itemView.findViewById<TextView>(R.id.tvOptYes)
        val optNoView = messageHolder.itemView.findViewById<TextView>(R.id.tvOptNo)

        // A recycled row drops the task posted for the message it showed before.
        messageHolder.pendingTask?.let { handler.removeCallbacks(it) }
        // An id that matches none of the cases below leaves the row's views as the previous bind
        // set them.
        when (currentMessage.id) {
            "sender_id" -> {
                loadingView.visibility = View.GONE
                iconView.visibility = View.GONE
                messageView.visibility = View.GONE
                // Sender rows show their text in statusView rather than messageView, with no
                // delay.
                statusView.text = currentMessage.message
                statusView.visibility = View.VISIBLE
                optYesView.visibility = View.GONE
                optNoView.visibility = View.GONE
            }

            "receiver_id" -> {
                loadingView.visibility = View.VISIBLE
                iconView.visibility = View.GONE
                messageView.visibility = View.GONE
                statusView.visibility = View.GONE
                optYesView.visibility = View.GONE
                optNoView.visibility = View.GONE

                // Receiver rows keep the spinner for 3000 ms, then MessageRevealTask shows
                // spinnerMessage or the plain text.
                reveal(
                    messageHolder, currentMessage,
                    MessageRevealTask(
                        loadingView,
                        currentMessage,
                        messageView,
                        iconView,
                        statusView
                    ), 3000
                )
            }

            "sending dummy..." -> {
                loadingView.visibility = View.VISIBLE
                iconView.visibility = View.GONE
                messageView.visibility = View.GONE
                statusView.visibility = View.GONE
                optYesView.visibility = View.GONE
                optNoView.visibility = View.GONE

                // Shows the fixed demo link after the same 3000 ms delay.
                reveal(
                    messageHolder, currentMessage,
                    ActionTask(loadingView, messageView, iconView, statusView),
                    3000
                )
            }

            "Opening Dialog..." -> {
                loadingView.setVisibility(View.VISIBLE)
                iconView.setVisibility(View.GONE)
                messageView.setVisibility(View.GONE)
                statusView.setVisibility(View.GONE)

                // Dialog rows wait 1500 ms, then ActionTask type 1 shows the two button labels
                // taken from the message.
                reveal(
                    messageHolder, currentMessage,
                    ActionTask(
                        loadingView,
                        optYesView,
                        optNoView,
                        currentMessage,
                        type = 1
                    ), 1500
                )
                // The position is captured at bind time; type 0 reports yes and type 1 reports no
                // to the fragment.
                optYesView.setOnClickListener(
                    (ChoiceClickListener(
                        adapter = this@ChatAdapter,
                        position = position,
                        type = 0
                    ))
                )
                optNoView.setOnClickListener(
                    (ChoiceClickListener(
                        adapter = this@ChatAdapter,
                        position = position,
                        type = 1
                    ))
                )
            }
        }
    }

    override fun getItemCount(): Int = messages.size

    /**
     * Posts [task] to fill the row after [delay] ms. A message whose row was filled once is filled
     * again at once, so a rebound row does not show the spinner again.
     */
    private fun reveal(holder: MessageViewHolder, message: Message, task: Runnable, delay: Long) {
        // A message already revealed is filled synchronously inside onBindViewHolder, with nothing
        // posted.
        if (message.revealed) return task.run()
        // revealed is set just before the task fills the row. pendingTask keeps this wrapper even
        // after it has run, and removing an already-run Runnable from the handler does nothing.
        holder.pendingTask = Runnable { message.revealed = true; task.run() }
        handler.postDelayed(holder.pendingTask!!, delay)
    }
}
