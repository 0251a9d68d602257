package app.items

import app.chatbot.BaseViewItem

/** The error row of the phishing-map list (the attacks could not be loaded). */
class ErrorItem : BaseViewItem
