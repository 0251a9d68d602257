/*
 * Appends a "sending dummy..." message stamped with the current time to the chat adapter, then
 * scrolls the list to the last message.
 */
package app.chatbot

import android.annotation.SuppressLint
import android.util.Log
import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import app.chat.Message
import java.sql.Timestamp
import java.text.SimpleDateFormat

class SendDummyLinkCoroutine (val fragment: ChatBotFragment) {
    @SuppressLint("SimpleDateFormat")
    suspend fun run() {
        val date = Timestamp(System.currentTimeMillis());
        // SimpleDateFormat uses the device's default time zone, so 2:05 pm there is shown as
        // "14:05".
        val timestamp = SimpleDateFormat("HH:mm").format(date.time).toString();
        val reply = Message(null, "sending dummy...", timestamp, null)

        fragment.adapter.addMessage(reply)
        // binding!! throws if the fragment's view binding is null; size - 1 is the index of the
        // message just added.
        fragment.binding!!.recyclerView.scrollToPosition(
            fragment.adapter.messages.size - 1
        )
        Log.d(fragment.simpleName, "sendDummyLink completed!")
    }
}
