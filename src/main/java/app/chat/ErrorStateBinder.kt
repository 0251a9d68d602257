/*
 * Binds a summary row by setting a ClickHandler of type 4 on its state view; the position and item
 * are unused.
 */
package app.chat

import app.chatbot.ItemClickCallback
import app.listeners.ClickHandler
import app.location.SummaryViewHolder

class ErrorStateBinder(
    private val listener: ItemClickCallback,
) : (SummaryViewHolder, Int, Nothing?) -> Unit {

    override fun invoke(
        holder: SummaryViewHolder,
        position: Int,
        item: Nothing?,
    ) {
        holder.binding.state.setOnClickListener(ClickHandler(listener, 4))
    }

}
