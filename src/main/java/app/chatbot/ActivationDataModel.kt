package app.chatbot

/**
 * Holds the text to be shown to the user in the UI.
 */
data class ActivationDataModel(val textForUI: String)
