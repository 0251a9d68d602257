package app.chat

import app.chatbot.ItemClickCallback
import app.location.LocationItem
import app.location.LocationViewHolder

class LocationBinder(
    private val listener: ItemClickCallback,
    private val longClickListener: ItemClickCallback,
) : (LocationViewHolder, Int, LocationItem) -> Unit {

    override fun invoke(
        holder: LocationViewHolder,
        position: Int,
        item: LocationItem,
    ) = with(holder.binding) {
        // These listeners capture this item, so rebinding a recycled holder replaces them and taps
        // report the item now bound.
        option1.setOnClickListener(LocationClickListener(listener, item, 0))
        option2.setOnClickListener(LocationClickListener(listener, item, 1))
        // Only option1 gets a long-press handler.
        option1.setOnLongClickListener(LocationLongClickListener(longClickListener, item))
    }

}
