package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/**
 * Shows the sudden message and returns the result.
 */
suspend fun ChatBotFragment.resumeChatCoroutine(): Any? =
    ChatBotFragment.showSuddenMessage(this)
