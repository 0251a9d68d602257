/*
 * Base row holder that remembers the item last bound to it.
 */
package app.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Row holder of the phishing-map list; [bind] shows the item of [position]. */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var item: Any? = null

    /**
     * An override that skips super leaves item holding the previous row's value.
     */
    open fun bind(position: Int, item: Any?) {
        this.item = item
    }
}
