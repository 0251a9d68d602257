package app.chatbot

import app.coroutines.ChatScope
import app.coroutines.CoroutineLauncher
import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/** Starts [ChatBotSenderTwo] in the given scope. */
class ChatBotLauncherTwo(val fragment: ChatBotFragment) : suspend (ChatScope) -> Any? {
    override suspend fun invoke(scope: ChatScope): Any? {
        // The send runs through CoroutineLauncher.launch in the given scope.
        return CoroutineLauncher.launch(scope, ChatBotSenderTwo(fragment))
    }
}

/** Sends the bot message stored in string resource 2131951699. */
class ChatBotSenderTwo(val fragment: ChatBotFragment) : suspend (ChatScope) -> Any? {
    override suspend fun invoke(scope: ChatScope): Any? {
        // Fragment.getString throws IllegalStateException if the fragment is not attached to a
        // context.
        val message = fragment.getString(2131951699)
        return ChatBotFragment.sendBotMessage(fragment, message)
    }
}
