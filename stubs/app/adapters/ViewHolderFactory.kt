// Stand-in for the list-adapter library's view-holder factory (renamed; PhishingMapInit registers one a row layout).
package app.adapters

import android.view.View
import app.base.BaseViewHolder
import app.location.LocationViewHolder
import app.location.SummaryViewHolder

/** Kind 0: error row holder, 1: header row holder, 2: location row holder. */
class ViewHolderFactory(val kind: Int) : (View) -> BaseViewHolder {
    override fun invoke(view: View): BaseViewHolder = when (kind) {
        0 -> SummaryViewHolder(view)
        1 -> BaseViewHolder(view)
        else -> LocationViewHolder(view)
    }
}
