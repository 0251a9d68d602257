/*
 * Delivers the protection chat message through a launcher and a sender: the launcher opens a child
 * job in the supplied scope, and the sender, running inside it, resolves the text and shows it
 * with a delay.
 */
package app.chatbot

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/** Starts [ProtectionMessageSender] in the given scope. */
class ProtectionMessageLauncher(val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The send runs through launch in the given scope.
        return scope.launch { ProtectionMessageSender(fragment).invoke(this) }
    }
}

/** Sends the bot message R.string.chat_msg_protection. */
class ProtectionMessageSender(val fragment: ChatBotFragment) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Fragment.getString throws IllegalStateException if the fragment is not attached to a
        // context.
        val message = fragment.getString(R.string.chat_msg_protection)
        // Whatever showDelayedMessage returns becomes the job body's result, which launch
        // discards.
        return ChatBotFragment.showDelayedMessage(fragment, message)
    }
}
