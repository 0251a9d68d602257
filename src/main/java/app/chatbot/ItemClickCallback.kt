/*
 * Turns a row click into a reflective call of a named public method on receiver.
 */
package app.chatbot

import android.view.View

/**
 * Row click callback of the phishing-map list, built by PhishingMapInit as the bound reference
 * receiver::onItemClick (kind 0) or receiver::onLongItemClick (kind 1): invoke calls the method
 * [name] of [owner] on [receiver] with the row item (null for the error row) and the clicked view.
 */
class ItemClickCallback(
    private val arity: Int,
    private val receiver: Any,
    private val owner: Class<*>,
    private val name: String,
    private val signature: String,
    private val flags: Int,
    private val kind: Int,
) : (Any?, View) -> Unit {
    override fun invoke(item: Any?, view: View) {
        // The method is looked up among owner's public methods on every click; first throws
        // NoSuchElementException if none has this name and parameter count, and Method.invoke
        // fails unless that count is 2.
        owner.methods.first { it.name == name && it.parameterCount == arity }.invoke(receiver, item, view)
    }
}
