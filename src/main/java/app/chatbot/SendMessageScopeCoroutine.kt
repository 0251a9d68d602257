package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/**
 * Starts [sendMessageCoroutine] asynchronously.
 *
 * @param scope Coroutine scope orchestrating the execution.
 * @param message Input string.
 * @return The pending result of [sendMessageCoroutine].
 */
suspend fun ChatBotFragment.sendMessageScopeCoroutine(scope: o9.K_2, message: String) =
    o9.O_2.c(scope) { sendMessageCoroutine(message = message) }
