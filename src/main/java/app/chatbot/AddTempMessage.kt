/*
 * Builds a chat message stamped with the current time, appends it to the fragment's adapter, then
 * scrolls the list to the new last entry so it is visible.
 */
package app.chatbot

import android.text.SpannableStringBuilder
import app.chat.Message
import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import java.sql.Timestamp
import java.text.SimpleDateFormat

suspend fun addTempMessage(fragment: ChatBotFragment, spannable: SpannableStringBuilder) {
    val currentDate = System.currentTimeMillis()
    val timestamp = Timestamp(currentDate)
    // "HH" is the 24-hour clock, so 3:05 pm shows as 15:05.
    val dateFormat = SimpleDateFormat("HH:mm")
    val time = dateFormat.format(timestamp.time)
    val tempMessage = Message(
        "temp",
        "receiver_id",
        time,
        spannable
    )
    fragment.adapter.addMessage(tempMessage)
    // Throws if the fragment has no binding at this point.
    val binding = fragment.binding!!
    val lastPosition = fragment.adapter.messages.size - 1
    binding.recyclerView.scrollToPosition(lastPosition)
}
