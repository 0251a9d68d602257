/*
 * Lets one function type bind two kinds of rows. Type 0 passes a location holder and item to a
 * LocationBinder; any other type calls an ErrorStateBinder with a summary holder and a null item.
 * A mismatched holder, delegate or item throws ClassCastException.
 */
package app.chat

import app.base.BaseViewHolder
import app.location.LocationItem
import app.location.LocationViewHolder
import app.location.SummaryViewHolder

class BinderDispatcher(
    private val delegate: Any,
    private val type: Int,
) : (BaseViewHolder, Int, Any) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        viewHolder: BaseViewHolder,
        position: Int,
        item: Any,
    ) {
        when (type) {
            0 -> {
                val vh = viewHolder as LocationViewHolder
                val d = delegate as LocationBinder
                d.invoke(vh, position, item as LocationItem)
            }

            else -> {
                val vh = viewHolder as SummaryViewHolder
                val d = delegate as ErrorStateBinder
                d.invoke(vh, position, null)
            }
        }
    }

}
