package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/**
 * Launches a delayed sender for [message] (delay 500) in a newly created scope.
 *
 * @return Always "Complete".
 */
suspend fun ChatBotFragment.sendMessageCoroutine(message: String): String {
    val siblingScope = o9.L_2.a(o9.O_2.b())
    o9.O_2.k(siblingScope, null, null, {
        delayedMessageSender(delay = 500L, fragment = this@sendMessageCoroutine, message = message)
    }, 3)
    // The sender is not awaited, so this returns before the 500 ms delay ends.
    return "Complete"
}
