/*
 * Picks the bot's reply to one user message by lowercasing it and testing keyword substrings in a
 * fixed priority order, using a random number from 0 to 2 to choose among canned variants. It then
 * appends the reply to the fragment's adapter and scrolls to it. A reply that is wholly a web URL
 * is stored in the fragment's pendingMessage and handed to sendUrlMessage in a new coroutine.
 * Separately, any affirmative keyword disables input, removes the options layout and runs
 * UnlockSequence on the main thread. It touches views directly, so DelayedBotResponse calls it
 * inside Dispatchers.Main.
 */
package app.chatbot

import android.util.Log
import android.util.Patterns
import app.chat.Message
import com.ixmerex.anti_phishing.AppController
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Encapsulates the logic for deciding the bot's response message
 * based on the user's input. This class determines whether the message
 * should trigger a specific reply, a URL handling routine, or an unlock sequence.
 *
 * @param message The user's message text.
 * @param fragment The ChatBotFragment instance for UI and adapter operations.
 * @param timeString The formatted time string to attach to messages.
 */
class BotReplyBuilder(private val message: String, private val fragment: ChatBotFragment, private val timeString: String) {


    fun execute() {

        val msgText = message.lowercase(Locale.ROOT)

        // Branches whose when lacks a value keep the default reply, e.g. a greeting with 0 still
        // gets "Great... Thank you...".
        val randomNum = (0..2).random()
        var msgFromBot = "Great... Thank you. Would you like to continue with the demo?"

        // These are substring tests, so "hi" also matches words like "this"; the first branch that
        // matches wins, so branch order sets priority.
        if(msgText.contains("hello") || msgText.contains("hi") || msgText.contains("hey") || msgText.contains("what's up") || msgText.contains("whats up")){
            when (randomNum){
                1 -> msgFromBot = "I'm good. Thanks. Would you like to see the demo?"
                2 -> msgFromBot = "dunno about that"
            }
        }
        else if(msgText.contains("how are you") || msgText.contains("What's up")){
            when (randomNum){
                1 -> msgFromBot = "Do not know sorry."
                2 -> msgFromBot = " I'm good. Thanks. Would you like to see the demo?"
            }
        }
        else if(msgText.contains("time") && msgText.contains("?")){
            val timestamp = Timestamp(System.currentTimeMillis())
            // Uses the device's default time zone in 24-hour form, e.g. 14:05.
            val mdformat = SimpleDateFormat("HH:mm")
            val strTime: String = mdformat.format(timestamp.time).toString()
            msgFromBot = strTime
        }
        else if(msgText.contains("send")){
            msgFromBot = "sending sms..."
        }
        else if (msgText.contains("dummy")){
            msgFromBot = "sending dummy..."
        }
        else if (msgText.contains("open") && msgText.contains("google")){
            msgFromBot = "Opening Google..."
        }
        else if (msgText.contains("search")) {
            msgFromBot = "Searching..."
        }
        else if(msgText.contains("yes") || msgText.contains("ok") || msgText.contains("yep") || msgText.contains("fine") || msgText.contains("sure") || msgText.contains("okay") || msgText.contains("again")){
            when (randomNum) {
                0 -> msgFromBot = "Great, let's start"
                1 -> msgFromBot = "Cool, let's do it"
                2 -> msgFromBot = "Great, let's start."
            }
        }
        else if(msgText.contains("urls")){
            // Only this branch draws from a resource array, so it is the branch able to produce a
            // URL reply for the check below.
            msgFromBot = AppController.instance.resources.getStringArray(R.array.urls).random()
        }
        else if(msgText.contains("no") || msgText.contains("nope")){
            when (randomNum) {
                0, 2 -> msgFromBot = "OK, maybe another time"
                1 -> msgFromBot = "No problem. See you next time"
            }
        }
        else{
            when (randomNum) {
                0 -> msgFromBot = "I'm confused :(  Yes it no?"
                1 -> msgFromBot = "I'm not sure.. Is it a yes or no?"
                2 -> msgFromBot = "I don't understand. Would you like to see the demo?"
            }
        }





// Add the bot message to chat
        fragment.adapter.addMessage(Message(msgFromBot, "receiver_id", timeString, null))
        // size - 1 is the index of the message just added.
        fragment.binding!!.recyclerView.scrollToPosition(fragment.adapter.messages.size - 1)

// Check the time taken
        val result: Unit
        // matches() needs the whole reply to be a URL, so sentence replies never enter this block.
        val isUrl = Patterns.WEB_URL.matcher(msgFromBot).matches()

        if(isUrl){
            fragment.pendingMessage = msgFromBot
            var name = "[sendUrlMessage]"
            var startTime: Long = System.currentTimeMillis()

            // No dispatcher is given, so this runs on Dispatchers.Default under a fresh Job tied
            // to no lifecycle.
            CoroutineScope(Job()).launch {

                fragment.sendUrlMessage()

            }
            result = Unit
            // launch returns without waiting, so this measures only starting the coroutine;
            // integer division then truncates to whole seconds.
            val endTime = System.currentTimeMillis()
            var timeTaken = endTime - startTime
            timeTaken /= 1000
            Log.d(fragment.TAG, "Window completed! in $name $result in $timeTaken seconds")

        }
        // Unlock sequence if user says yes/ok on demo
        if(msgText.contains("yes") || msgText.contains("ok") || msgText.contains("yep") || msgText.contains("fine") || msgText.contains("sure") || msgText.contains("okay") || msgText.contains("again")){
            // This check is independent of the reply chosen above, so "ok, search" both replies
            // "Searching..." and starts the unlock.
            fragment.setInputEnabled(false)
            val jobTree = Job()

            fragment.optionsLayout?.let { fragment.rootLayout.removeView(it) }
            // jobTree overrides the scope's Job, so the coroutine becomes its child, and unlock
            // receives this coroutine's own scope.
            CoroutineScope(Job()).launch(Dispatchers.Main + jobTree) {
                UnlockSequence(fragment).unlock(this)
            }

        }
    }


}
