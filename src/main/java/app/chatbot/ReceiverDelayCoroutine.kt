/*
 * Posts a reply into the chat after half a second. run suspends for 500 ms in the caller's
 * context, then switches to the main thread. There it appends a receiver_id message stamped with
 * the current hours and minutes and scrolls the list to it.
 */
package app.chatbot

import app.chat.Message
import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import java.sql.Timestamp
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Coroutines for handling message delays
 */
internal class ReceiverDelayCoroutine(
    private val fragment: ChatBotFragment,
    private val message: String
) {
    suspend fun run() {
        // If the calling coroutine is cancelled during this delay, no message is added.
        delay(500)
        withContext(Dispatchers.Main) {
            val currentTime = Timestamp(System.currentTimeMillis())
            val time = SimpleDateFormat("HH:mm").format(currentTime.time)
            fragment.adapter.addMessage(
                Message(
                    message,
                    "receiver_id",
                    time,
                    null
                )
            )
            val lastPosition = fragment.adapter.messages.size - 1
            fragment.binding!!.recyclerView.scrollToPosition(lastPosition)
            println("🤪 Global Progress: receiver_id in thread: ${Thread.currentThread().name}, scope: $this")
        }
    }
}
