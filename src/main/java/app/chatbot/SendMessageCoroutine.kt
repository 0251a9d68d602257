package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches a delayed sender for [message] (delay 500) in a newly created scope.
 *
 * @return Always "Complete".
 */
suspend fun ChatBotFragment.sendMessageCoroutine(message: String): String {
    val siblingScope = CoroutineScope(Job())
    siblingScope.launch {
        DelayedMessageSender(500L, this@sendMessageCoroutine, message).execute()
    }
    // The sender is not awaited, so this returns before the 500 ms delay ends.
    return "Complete"
}
