/*
 * Keeps the full row list and the trimmed query, and rebuilds the shown rows whenever either
 * changes. A row's class maps to a layout id that doubles as its view type and picks the holder
 * factory; an unmapped class falls back to the loading layout.
 */
package ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewHolder
import app.location.LocationItem
import app.location.SummaryViewHolder
import app.recycler.ItemAdapter
import com.ixmerex.anti_phishing.R
import items.LoadingItem

/**
 * Rows of the phishing-map list: a loading row, an error row, or one row a country
 * (LocationViewHolder). Layouts, holders and binders (row clicks) come from [rows], which
 * PhishingMapInit builds; the loading row has none of them. [upsert] replaces the rows; [filter]
 * keeps the countries whose name or ISO code contains the query (ignoring case) and every other row.
 */
class PhishingAdapter(private val rows: ItemAdapter) : RecyclerView.Adapter<BaseViewHolder>() {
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
        // Only LocationItem rows are tested. For example, the query "de" keeps a row with code
        // "DE" and also one whose name contains "de", such as "Sweden".
        items = if (query.isEmpty()) all else all.filter {
            it !is LocationItem || it.countryRegion.contains(query, true) || it.locationName.contains(query, true)
        }
        // Rebinds every row, since the filtered list is replaced as a whole.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        rows.registry.viewTypes[items[position].javaClass] as Int? ?: R.layout.item_loading

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The view type is a layout id, so it is inflated directly; without a factory for it, a
        // plain BaseViewHolder wraps the view.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return (rows.factories[viewType] as ((View) -> BaseViewHolder)?)?.invoke(view) ?: BaseViewHolder(view)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        // The error row's holder (SummaryViewHolder) shows fixed texts and takes only its binder.
        if (holder !is SummaryViewHolder) holder.bind(position, item)
        (rows.registry.binders[item.javaClass] as ((BaseViewHolder, Int, Any) -> Unit)?)?.invoke(holder, position, item)
    }
}
