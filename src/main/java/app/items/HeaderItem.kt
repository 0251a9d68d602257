package app.items

import app.chatbot.BaseViewItem

/** A header row of the phishing-map list. */
class HeaderItem(val title: String = "") : BaseViewItem
