package app.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Row holder of ChatAdapter (layout activity_chat_list); views are looked up on bind. */
class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /** The reveal task posted for the message this row shows. */
    var pendingTask: Runnable? = null
}
