package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/**
 * Starts [resumeChatCoroutine] asynchronously.
 *
 * @param scope Coroutine scope driving the operation.
 */
fun ChatBotFragment.resumeChatScopeCoroutine(scope: o9.K_2) =
    o9.O_2.c(scope) { resumeChatCoroutine() }
