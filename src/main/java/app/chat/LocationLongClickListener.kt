/*
 * Reports a long press with its item and view, returning true so Android treats the long press as
 * consumed.
 */
package app.chat

import android.view.View
import app.chatbot.ItemClickCallback
import app.location.LocationItem

class LocationLongClickListener(
    private val listener: ItemClickCallback,
    private val data: LocationItem,
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        listener.invoke(data, v)
        return true
    }

}
