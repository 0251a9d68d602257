package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/**
 * Shows the text of string resource 2131951701 as a delayed message
 * and returns the result.
 */
suspend fun ChatBotFragment.greetingCoroutine(): Any? =
    ChatBotFragment.showDelayedMessage(
        this,
        getString(2131951701),
    )
