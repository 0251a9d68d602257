package items

import app.chatbot.BaseViewItem

/** The loading row of the phishing-map list, shown until the first list or an error arrives. */
class LoadingItem : BaseViewItem
