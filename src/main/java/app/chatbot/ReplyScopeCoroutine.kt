package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Starts [replyCoroutine] asynchronously.
 *
 * @param scope Coroutine scope driving the reply operation.
 */
fun ChatBotFragment.replyScopeCoroutine(scope: CoroutineScope) =
    scope.async { replyCoroutine() }
