package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Represents a delayed action to send a message to the chat UI.
 *
 * This class encapsulates the logic of waiting for a specified delay,
 * then switching to the main dispatcher to add a message
 * from the bot using the provided text.
 *
 */
class DelayedMessageSender(private val delayTime: Long, private val fragment: ChatBotFragment, private val msg : String) {

    /**
     * Executes the delayed message dispatch operation.
     *
     * This method waits for the given [delayTime], then switches to the main dispatcher
     * to call [SendTimeMessage].
     *
     */
    suspend fun execute() {
       // delayTime is in milliseconds. Zero or a negative value returns without waiting.
       delay(delayTime)
       // SendTimeMessage changes views, so it runs on the main dispatcher. The time it stamps is
       // taken after the delay.
       withContext(Dispatchers.Main) {
           SendTimeMessage(fragment, msg).execute()
       }
    }

}
