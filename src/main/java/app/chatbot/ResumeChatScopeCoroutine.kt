package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Starts [resumeChatCoroutine] asynchronously.
 *
 * @param scope Coroutine scope driving the operation.
 */
fun ChatBotFragment.resumeChatScopeCoroutine(scope: CoroutineScope) =
    scope.async { resumeChatCoroutine() }
