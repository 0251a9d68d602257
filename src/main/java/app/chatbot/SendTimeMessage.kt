package app.chatbot

import app.chat.Message
import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import java.sql.Timestamp
import java.text.SimpleDateFormat

/**
 * A helper class used to send a bot chat message stamped with the current time.
 *
 * This class encapsulates the logic to format the current system time,
 * create a ChatMessage, and add it to the fragment's adapter and UI.
 */
class SendTimeMessage(private val fragment: ChatBotFragment, private val message : String) {

    /**
     * Must be called on the main thread, because it changes the adapter and the RecyclerView.
     */
    fun execute() {

        // Formats the current system time into "HH:mm" format
            val timestamp = Timestamp(System.currentTimeMillis())
            // "HH" is the 24-hour clock in the default time zone, e.g. 9:05 pm gives "21:05". The
            // stamp is taken when execute runs.
            val mdformat = SimpleDateFormat("HH:mm")
            val strTime = mdformat.format(timestamp.time).toString()

        // Create a ChatMessage with the current time as its timestamp
            fragment.adapter.addMessage(Message(message, "receiver_id", strTime, null))

        // Update the RecyclerView UI to show the newly added message
        fragment.binding!!.recyclerView.scrollToPosition(fragment.adapter.messages.size - 1)
    }

}
