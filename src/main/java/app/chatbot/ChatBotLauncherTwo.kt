package app.chatbot

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/** Starts [ChatBotSenderTwo] in the given scope. */
class ChatBotLauncherTwo(val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The send runs through CoroutineLauncher.launch in the given scope.
        return scope.launch { ChatBotSenderTwo(fragment).invoke(this) }
    }
}

/** Sends the bot message stored in string resource 2131951699. */
class ChatBotSenderTwo(val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Fragment.getString throws IllegalStateException if the fragment is not attached to a
        // context.
        val message = fragment.getString(2131951699)
        return ChatBotFragment.showDelayedMessage(fragment, message)
    }
}
