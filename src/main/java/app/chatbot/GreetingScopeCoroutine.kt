package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/**
 * Starts [greetingCoroutine] asynchronously.
 *
 * @param scope Coroutine scope driving the operation.
 */
fun ChatBotFragment.greetingScopeCoroutine(scope: o9.K_2) =
    o9.O_2.c(scope) { greetingCoroutine() }
