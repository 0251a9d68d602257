/*
 * Loading chatbot messages only hands the fragment to ChatBotFragment.showIconMessage.
 */
package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment

suspend fun chatBotMessagesLoader(fragment: ChatBotFragment) {
    ChatBotFragment.showIconMessage(fragment)
}
