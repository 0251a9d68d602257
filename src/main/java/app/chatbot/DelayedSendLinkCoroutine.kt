/*
 * Waits three seconds without blocking, then runs SendDummyLinkCoroutine on the main dispatcher,
 * where it touches the fragment's views.
 */
package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedSendLinkCoroutine(val fragment: ChatBotFragment) {
    suspend fun run() {
        delay(3000L)
        withContext(Dispatchers.Main) {
            SendDummyLinkCoroutine(fragment).run()
        }
    }
}
