package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/**
 * Shows the URL message and returns the result.
 */
suspend fun ChatBotFragment.replyCoroutine(): Any? =
    ChatBotFragment.showUrlMessage(this)
