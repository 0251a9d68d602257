package app.chatbot

import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.fragments.ChatBotFragment

suspend fun chatBotGreeting(fragment: ChatBotFragment) {
    // The greeting comes from resources, so the fragment must be attached when this runs.
    var aichat_msg = fragment.getString(R.string.ai_chat_msg)
    ChatBotFragment.showDelayedMessage(fragment, aichat_msg)
}
