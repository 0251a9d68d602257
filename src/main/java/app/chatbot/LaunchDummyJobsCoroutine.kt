package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/**
 * Launches [delayedGreetingCoroutine] in [scope] without waiting for it,
 * then logs that the request is done.
 *
 * @param scope The scope the job is launched in.
 */
fun ChatBotFragment.launchDummyJobsCoroutine(scope: o9.K_2) {
    o9.O_2.k(scope, null, null, { delayedGreetingCoroutine() }, 3)
    // The launched job is not joined, so this line can print while it still runs.
    println("request: I'm done and I don't explicitly join dummy link that are still active")
}
