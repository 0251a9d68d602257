package app.items

import app.chatbot.MessageViewHolder

/** A header row of the phishing-map list. */
class HeaderItem(val title: String = "") : MessageViewHolder
