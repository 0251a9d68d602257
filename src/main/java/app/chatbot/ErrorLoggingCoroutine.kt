package app.chatbot

import android.util.Log
import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends [message] via [sendMessageScopeCoroutine] on another dispatcher and waits for it.
 *
 * Exceptions are not rethrown; they are logged with the fragment's log tag.
 */
suspend fun ChatBotFragment.errorLoggingCoroutine(message: String) {
    // The tag is read once so that both catch blocks log with the same tag.
    val tag = TAG
    try {
        val result = withContext(Dispatchers.IO) {
            sendMessageScopeCoroutine(this, message)
        }
        try {
            result.await()
        } catch (e: Exception) {
            Log.d(tag, "Error getting message info: $e")
        }
    } catch (e: Exception) {
        Log.d(tag, e.message.toString())
        println("unlock -->  completed")
    }
}
