/*
 * Passes the bound location item and the tapped view to the callback; type 0 and any other type
 * make the same call.
 */
package app.chat

import android.view.View
import app.chatbot.ItemClickCallback
import app.location.LocationItem

class LocationClickListener(
    private val listener: ItemClickCallback,
    private val data: LocationItem,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                listener.invoke(data, v)
            }

            else -> {
                listener.invoke(data, v)
            }
        }
    }

}
