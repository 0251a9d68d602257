/*
 * Starts chatBotMessagesLoader for the fragment in the given scope and returns its Job, so the
 * caller can cancel it.
 */
package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun chatBotLaunch(scope: CoroutineScope, fragment: ChatBotFragment): Job {
    return scope.launch { chatBotMessagesLoader(fragment) }
}
