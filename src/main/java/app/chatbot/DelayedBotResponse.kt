package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Represents a delayed bot response action.
 *
 * This class is responsible for waiting a fixed time before building a bot reply.
 * It wraps a delay and then switches to the main dispatcher to build and send the reply.
 */
class DelayedBotResponse(private val message: String, private val fragment: ChatBotFragment, private val timeString: String) {

    /**
     * Executes the delayed response logic:
     * 1. Waits for 500 milliseconds.
     * 2. Switches to the main dispatcher.
     * 3. Builds and sends the bot reply via [BotReplyBuilder].
     */
    suspend fun  execute(){
        // Suspends for 500 ms before any reply is built, without blocking the thread.
        delay(500)
        // BotReplyBuilder changes the adapter and the RecyclerView, so it has to run on the main
        // thread.
        withContext(Dispatchers.Main) {
            BotReplyBuilder(message, fragment, timeString).execute()
        }
    }

}
