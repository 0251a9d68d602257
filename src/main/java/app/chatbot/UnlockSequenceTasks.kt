/*
 * Each chat step is wrapped as a suspend function of a scope that starts the step as a child
 * coroutine and returns its handle without waiting. Most wrap the step in scope.async, so the step
 * is cancelled with that scope and its failure is rethrown by await. Running the steps in order
 * and awaiting each one keeps the messages in sequence.
 */
package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

// The steps UnlockSequence runs with withContext(Dispatchers.IO, task): each starts its chat
// message in the given scope and hands back the Deferred the sequence awaits.

/** "Let's say you're inside one of your favorite apps…" with an app icon. */
class IconInfoTask(private val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Deferred<Unit> {
    /**
     * The Deferred completes when chatBotMessagesLoader returns.
     */
    override suspend fun invoke(scope: CoroutineScope) = scope.async { chatBotMessagesLoader(fragment) }
}

/** "Suddenly, you receive a malicious link, like this one:" */
class SuddenlyInfoTask(private val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Deferred<Any?> {
    /**
     * The async is created inside suddenMessageScopeCoroutine, in this same scope.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.suddenMessageScopeCoroutine(scope)
}

/** The sample phishing link (a random R.array.urls item) and its options popup. */
class UrlMessageTask(private val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Deferred<String> {
    /**
     * The reply result is turned into text with toString, so the Deferred carries a String.
     */
    override suspend fun invoke(scope: CoroutineScope) = scope.async { fragment.replyCoroutine().toString() }
}

/** Bot message R.string.chat_msg_link_check (LinkCheckMessageLauncher). */
class LinkCheckMessageTask(private val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Deferred<Any?> {
    /**
     * The inner launch is a child of this async block, so await returns only after the link-check
     * message has finished; the awaited value is the launched Job.
     */
    override suspend fun invoke(scope: CoroutineScope) = scope.async { LinkCheckMessageLauncher(fragment).invoke(this) }
}

/** Bot message R.string.chat_msg_protection (ProtectionMessageLauncher). */
class ProtectionMessageTask(private val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Deferred<Any?> {
    /**
     * Same nesting as LinkCheckMessageTask: the Deferred completes only once the protection
     * message's job ends.
     */
    override suspend fun invoke(scope: CoroutineScope) = scope.async { ProtectionMessageLauncher(fragment).invoke(this) }
}

/** Bot message R.string.chat_msg_log (DetectionLogMessageLauncher). */
class DetectionLogMessageTask(private val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Deferred<Any?> {
    /**
     * Awaiting this also waits for the detection-log job nested inside.
     */
    override suspend fun invoke(scope: CoroutineScope) = scope.async { DetectionLogMessageLauncher(fragment).invoke(this) }
}

/** Bot message R.string.chat_msg_try_link (tryLinkMessageCoroutine). */
class TryLinkMessageTask(private val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Deferred<Any?> {
    override suspend fun invoke(scope: CoroutineScope) = fragment.tryLinkMessageScopeCoroutine(scope)
}

/** The demo link row ("sending dummy..."), via launchDummyJobsCoroutine. */
class DummyLinkTask(private val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * No Deferred comes back, so the sequence has nothing to await for this step.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.launchDummyJobsCoroutine(scope)
}

/** Closing bot message (R.string.ai_chat_msg, showClosingMessage) before input is enabled again. */
class ClosingMessageTask(private val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Deferred<Unit> {
    override suspend fun invoke(scope: CoroutineScope) = scope.async { showClosingMessage(fragment) }
}
