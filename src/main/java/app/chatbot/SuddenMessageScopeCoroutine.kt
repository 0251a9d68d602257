package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Starts [suddenMessageCoroutine] asynchronously.
 *
 * @param scope Coroutine scope driving the operation.
 */
fun ChatBotFragment.suddenMessageScopeCoroutine(scope: CoroutineScope) =
    scope.async { suddenMessageCoroutine() }
