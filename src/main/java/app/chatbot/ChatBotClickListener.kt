/*
 * One click handler serves several chat screen controls, and clickType picks the action: close the
 * chat, switch between two option views, send the typed message, or scroll to the newest message.
 * Each action reads or changes views held by the ChatBotFragment, so it must run while the
 * fragment's binding and option views exist.
 */
package app.chatbot

import android.view.View
import app.chat.Message
import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import java.sql.Timestamp
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Click listeners for various buttons
 */
internal class ChatBotClickListener(
    private val fragment: ChatBotFragment,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                println("Close Here")
                val layoutChat = fragment.binding?.chatLayout
                layoutChat?.visibility = View.INVISIBLE

                // The chat is hidden, and the options layout is also detached from the root
                // layout, so showing it again requires adding it back.
                fragment.rootLayout.removeView(fragment.optionsLayout)
            }

            1 -> {
                // The !! throws if either option view is null. Option two is hidden with GONE, so
                // it also gives up its layout space.
                fragment.optionOneView!!.visibility = View.VISIBLE
                fragment.optionTwoView!!.visibility = View.GONE

            }

            2 -> {
                fragment.optionOneView!!.visibility = View.GONE
                fragment.optionTwoView!!.visibility = View.VISIBLE

                val layoutChat = fragment.binding?.chatLayout
                layoutChat?.visibility = View.INVISIBLE

            }

            3 -> {
                val userMessage = fragment.binding!!.inputField.text.toString()
                val currentTime = Timestamp(System.currentTimeMillis())
                // Formats the current time as 24-hour hours and minutes in the default time zone,
                // so 9:05 pm becomes "21:05".
                val time = SimpleDateFormat("HH:mm").format(currentTime.time)

                // An empty field sends nothing and leaves the list untouched.
                if (userMessage.isNotEmpty()) {
                    fragment.binding!!.inputField.setText("")
                    fragment.adapter.addMessage(
                        Message(
                            userMessage,
                            "sender_id",
                            time,
                            null
                        )
                    )
                    // The message was just appended, so its index is size minus one, for example 4
                    // when there are five messages.
                    val lastPosition = fragment.adapter.messages.size - 1
                    fragment.binding!!.recyclerView.scrollToPosition(lastPosition)
                    fragment.addBotMessage(userMessage)
                }
            }

            else -> {
                // Scroll to the newest message after a short delay
                val scope = CoroutineScope(Job())
                // The coroutine waits 100 ms off the main thread, then switches to Main, because
                // the scroll touches views.
                scope.launch {
                    delay(100)
                    withContext(Dispatchers.Main) {
                        val lastPosition = fragment.adapter.messages.size - 1
                        fragment.binding!!.recyclerView.scrollToPosition(lastPosition)
                    }
                }
            }
        }

    }
}
