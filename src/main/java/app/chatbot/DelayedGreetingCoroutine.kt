package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/**
 * Pauses for 2.5 seconds, logs the completion and then launches
 * the dummy message in a newly created scope.
 */
suspend fun ChatBotFragment.delayedGreetingCoroutine() {
    // A pause of 2500 ms, which is 2.5 s.
    o9.V_2.a(2500L)
    println("Coroutine 0 is done")
    // The job is launched in a newly built scope rather than the caller's, and it is not awaited.
    val siblingScope = o9.L_2.a(o9.O_2.b())
    o9.O_2.k(siblingScope, null, null, { delayedDummyMessage() }, 3)
}

/**
 * Body of the job launched by [delayedGreetingCoroutine].
 */
private suspend fun ChatBotFragment.delayedDummyMessage() {
    showDummyMessage()
}
