package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Starts [tryLinkMessageCoroutine] asynchronously.
 *
 * @param scope Coroutine scope driving the operation.
 */
fun ChatBotFragment.tryLinkMessageScopeCoroutine(scope: CoroutineScope) =
    scope.async { tryLinkMessageCoroutine() }
