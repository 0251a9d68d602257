package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Represents a sequence that waits before scrolling to show new messages.
 *
 * This class encapsulates the asynchronous logic that introduces a 1-second delay,
 * then switches to the main dispatcher to scroll the chat to the latest message.
 */
class DelayedScrollToLatest(private val fragment: ChatBotFragment) {

    /**
     * Executes the delayed scroll:
     *
     * 1. Waits for 1 second.
     * 2. Switches to the main dispatcher to scroll the RecyclerView
     *    to the most recent chat message.
     */
    suspend fun execute() {
            // Suspends for 1000 ms without blocking the thread, so the chat stays responsive
            // before it scrolls.
            delay(1000)
            // Scrolling touches views, which Android allows only on the main thread.
            withContext(Dispatchers.Main) {
                // scroll RecyclerView to the latest message
                fragment.scrollToLatest()
            }
    }
}
