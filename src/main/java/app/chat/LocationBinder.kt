/*
 * Wires a location row's taps to callbacks. A tap on the row or on the pin goes to listener,
 * through LocationClickListener types 0 and 1, and a long press on the row goes to
 * longClickListener.
 */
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
        rowView.setOnClickListener(LocationClickListener(listener, item, 0))
        pinView.setOnClickListener(LocationClickListener(listener, item, 1))
        // Only rowView gets a long-press handler.
        rowView.setOnLongClickListener(LocationLongClickListener(longClickListener, item))
    }

}
