/*
 * Jumps the chat list to its newest message.
 */
package app.chatbot

import com.ixmerex.anti_phishing.fragments.ChatBotFragment

/** Scrolls the chat message list to the last item of the adapter. */
fun ChatBotFragment.scrollToLatest() {
    // binding!! throws NullPointerException when binding is null.
    val recycler = binding!!.recyclerView
    // An empty adapter gives position -1.
    recycler.scrollToPosition(adapter.messages.size - 1)
}
