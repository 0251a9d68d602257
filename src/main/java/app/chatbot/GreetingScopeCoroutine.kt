package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Starts [greetingCoroutine] asynchronously.
 *
 * @param scope Coroutine scope driving the operation.
 */
fun ChatBotFragment.greetingScopeCoroutine(scope: CoroutineScope) =
    scope.async { greetingCoroutine() }
