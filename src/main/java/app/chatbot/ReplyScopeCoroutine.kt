package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/**
 * Starts [replyCoroutine] asynchronously.
 *
 * @param scope Coroutine scope driving the reply operation.
 */
fun ChatBotFragment.replyScopeCoroutine(scope: o9.K_2) =
    o9.O_2.c(scope) { replyCoroutine() }
