package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

// The steps UnlockSequence runs with withContext(Dispatchers.IO, task): each starts its chat
// message in the given scope and hands back the Deferred the sequence awaits.

/** "Let's say you're inside one of your favorite apps…" with an app icon. */
class IconInfoTask(private val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Deferred<Unit> {
    override suspend fun invoke(scope: CoroutineScope) = scope.async { chatBotMessagesLoader(fragment) }
}

/** "Suddenly, you receive a malicious link, like this one:" */
class SuddenlyInfoTask(private val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Deferred<Any?> {
    override suspend fun invoke(scope: CoroutineScope) = fragment.resumeChatScopeCoroutine(scope)
}

/** The sample phishing link (a random R.array.urls item) and its options popup. */
class SuddenlyFetchTask(private val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Deferred<String> {
    override suspend fun invoke(scope: CoroutineScope) = scope.async { fragment.replyCoroutine().toString() }
}

/** Bot message of string 2131951698 (ChatBotLauncher). */
class UrlLogTask(private val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Deferred<Any?> {
    override suspend fun invoke(scope: CoroutineScope) = scope.async { ChatBotLauncher(fragment).invoke(this) }
}

/** Bot message of string 2131951699 (ChatBotLauncherTwo). */
class MessageInfoTask(private val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Deferred<Any?> {
    override suspend fun invoke(scope: CoroutineScope) = scope.async { ChatBotLauncherTwo(fragment).invoke(this) }
}

/** Bot message of string 2131951700 (ChatBotLauncherThree). */
class MessageFetchTask(private val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Deferred<Any?> {
    override suspend fun invoke(scope: CoroutineScope) = scope.async { ChatBotLauncherThree(fragment).invoke(this) }
}

/** Bot message of string 2131951701 (greetingCoroutine). */
class MessageRetryTask(private val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Deferred<Any?> {
    override suspend fun invoke(scope: CoroutineScope) = fragment.greetingScopeCoroutine(scope)
}

/** The demo link row ("sending dummy..."), via launchDummyJobsCoroutine. */
class DummyLinkTask(private val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.launchDummyJobsCoroutine(scope)
}

/** Closing bot message (R.string.ai_chat_msg, chatBotGreeting) before input is enabled again. */
class UnlockStatusTask(private val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Deferred<Unit> {
    override suspend fun invoke(scope: CoroutineScope) = scope.async { chatBotGreeting(fragment) }
}
