package app.chatbot

import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/**
 * Shows the text of R.string.chat_msg_try_link as a delayed message
 * and returns the result.
 */
suspend fun ChatBotFragment.tryLinkMessageCoroutine(): Any? =
    ChatBotFragment.showDelayedMessage(
        this,
        getString(R.string.chat_msg_try_link),
    )
