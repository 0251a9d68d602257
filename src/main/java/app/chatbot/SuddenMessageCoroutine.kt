package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/**
 * Shows the sudden message and returns the result.
 */
suspend fun ChatBotFragment.suddenMessageCoroutine(): Any? =
    ChatBotFragment.showSuddenMessage(this)
