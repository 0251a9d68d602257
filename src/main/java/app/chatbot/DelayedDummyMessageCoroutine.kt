/*
 * Waits, then hands the dummy message to a detached coroutine and returns without waiting for it.
 */
package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Pauses for 2.5 seconds, logs the completion and then launches
 * the dummy message in a newly created scope.
 */
suspend fun ChatBotFragment.delayedDummyMessageCoroutine() {
    // A pause of 2500 ms, which is 2.5 s.
    delay(2500L)
    println("Coroutine 0 is done")
    // The job is launched in a newly built scope rather than the caller's, and it is not awaited.
    val siblingScope = CoroutineScope(Job())
    // Because siblingScope has its own Job, cancelling the caller after this point does not stop
    // the dummy message, and its failure does not reach the caller.
    siblingScope.launch { delayedDummyMessage() }
}

/**
 * Body of the job launched by [delayedDummyMessageCoroutine].
 */
private suspend fun ChatBotFragment.delayedDummyMessage() {
    showDummyMessage()
}
