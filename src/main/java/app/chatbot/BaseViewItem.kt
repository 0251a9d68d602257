package app.chatbot

/** Marker of the rows of the phishing-map list; LocationItem is one. */
interface BaseViewItem
