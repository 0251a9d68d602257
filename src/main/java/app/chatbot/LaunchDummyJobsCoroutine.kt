package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches [delayedDummyMessageCoroutine] in [scope] without waiting for it,
 * then logs that the request is done.
 *
 * @param scope The scope the job is launched in.
 */
fun ChatBotFragment.launchDummyJobsCoroutine(scope: CoroutineScope) {
    scope.launch { delayedDummyMessageCoroutine() }
    // The launched job is not joined, so this line can print while it still runs.
    println("request: I'm done and I don't explicitly join dummy link that are still active")
}
