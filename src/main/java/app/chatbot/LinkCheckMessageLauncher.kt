/*
 * Two-step path for the link-check message: LinkCheckMessageLauncher launches a child coroutine of
 * the given scope, and inside it LinkCheckMessageSender loads the string and shows it with a
 * delay.
 */
package app.chatbot

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/** Starts [LinkCheckMessageSender] in the given scope. */
class LinkCheckMessageLauncher(val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Any? {
    /**
     * Does not wait for the message: the value is the launched Job, which a cancelled scope
     * cancels as well.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The send runs through launch in the given scope.
        return scope.launch { LinkCheckMessageSender(fragment).invoke(this) }
    }
}

/** Sends the bot message R.string.chat_msg_link_check. */
class LinkCheckMessageSender(val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Fragment.getString throws IllegalStateException if the fragment is not attached to a
        // context.
        val message = fragment.getString(R.string.chat_msg_link_check)
        return ChatBotFragment.showDelayedMessage(fragment, message)
    }
}
