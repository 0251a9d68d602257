package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Starts [sendMessageCoroutine] asynchronously.
 *
 * @param scope Coroutine scope orchestrating the execution.
 * @param message Input string.
 * @return The pending result of [sendMessageCoroutine].
 */
suspend fun ChatBotFragment.sendMessageScopeCoroutine(scope: CoroutineScope, message: String) =
    scope.async { sendMessageCoroutine(message = message) }
