package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewHolder
import app.items.ErrorItem
import app.location.LocationItem
import app.location.LocationViewHolder
import com.ixmerex.anti_phishing.R
import items.LoadingItem

/**
 * Rows of the phishing-map list: a loading row, an error row, or one row a country
 * (LocationViewHolder). [upsert] replaces the rows; [filter] keeps the countries whose name or
 * ISO code contains the query (ignoring case) and every other row.
 */
class PhishingAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    private var all: List<Any> = emptyList()
    private var query: String = ""

    /** The rows shown now. */
    var items: List<Any> = emptyList()
        private set

    fun upsert(list: List<Any>) {
        all = list
        apply()
    }

    fun filter(query: String) {
        this.query = query.trim()
        apply()
    }

    private fun apply() {
        items = if (query.isEmpty()) all else all.filter {
            it !is LocationItem || it.countryRegion.contains(query, true) || it.locationName.contains(query, true)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is LocationItem -> R.layout.item_location
        is ErrorItem -> R.layout.item_error
        else -> R.layout.item_loading
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == R.layout.item_location) LocationViewHolder(view) else BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position, items[position])
    }
}
