package app.chatbot

import app.coroutines.ChatScope
import app.coroutines.CoroutineLauncher
import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/** Starts [ChatBotSender] in the given scope. */
class ChatBotLauncher(val fragment: ChatBotFragment) : suspend (ChatScope) -> Any? {
    override suspend fun invoke(scope: ChatScope): Any? {
        // The send runs through CoroutineLauncher.launch in the given scope.
        return CoroutineLauncher.launch(scope, ChatBotSender(fragment))
    }
}

/** Sends the bot message stored in string resource 2131951698. */
class ChatBotSender(val fragment: ChatBotFragment) : suspend (ChatScope) -> Any? {
    override suspend fun invoke(scope: ChatScope): Any? {
        // Fragment.getString throws IllegalStateException if the fragment is not attached to a
        // context.
        val message = fragment.getString(2131951698)
        return ChatBotFragment.sendBotMessage(fragment, message)
    }
}
