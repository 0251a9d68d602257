package app.chatbot

/** Marker of the rows of the phishing-map list (the fragment's BaseViewItem); LocationItem is one. */
interface MessageViewHolder
