/*
 * Works as a single-argument callback that casts its value according to kind. Kind 0 pushes a
 * LocationItem list to searchResults; every other kind treats the value as a Throwable and posts
 * text to messages.
 */
package app.chatbot

import app.location.LocationItem

/** Delivers search results or error messages to the [SearchViewModel]. */
class SearchResultHandler(val viewModel: SearchViewModel, val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val list = value as List<LocationItem>
                viewModel.searchResults.send(list)
            }
            1 -> {
                (value as Throwable).printStackTrace()
                // Kind 1 logs the stack trace and sends a fixed text instead of the exception's
                // own message.
                viewModel.messages.send("Cannot proceed your request, please try again later")
            }
            2 -> {
                val e = value as Throwable
                val message = e.message
                viewModel.messages.send(message)
            }
            else -> {
                val e = value as Throwable
                val message = e.message
                viewModel.messages.send(message)
            }
        }
    }
}
