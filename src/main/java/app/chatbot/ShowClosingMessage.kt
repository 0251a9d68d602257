/*
 * Shows the closing bot message of the chat.
 */
package app.chatbot

import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/**
 * Suspends until showDelayedMessage returns, and drops its result.
 */
suspend fun showClosingMessage(fragment: ChatBotFragment) {
    // The closing message comes from resources, so the fragment must be attached when this runs.
    var message = fragment.getString(R.string.ai_chat_msg)
    ChatBotFragment.showDelayedMessage(fragment, message)
}
