package app.chatbot

import io.reactivex.functions.Action

/** Refreshes the search results after a pin change and reports the outcome. */
class PinToggleTask(val viewModel: SearchViewModel, val kind: Int) : Action {
    override fun run() {
        // Kind 0 reports an unpin, any other kind a pin; both rerun the stored query first.
        when (kind) {
            0 -> {
                viewModel.search(viewModel.query)
                viewModel.messages.send("Unpinned!")
            }
            else -> {
                viewModel.search(viewModel.query)
                viewModel.messages.send("Successfully pinned!")
            }
        }
    }
}
