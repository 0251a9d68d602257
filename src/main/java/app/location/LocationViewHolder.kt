/*
 * Binds one LocationItem into a list row. The row's views are looked up once, when the holder is
 * built. Each bind call then casts the item, shows or hides the pinned layout, and fills in the
 * region code, a localized last-update date and the risk text. The date is formatted one of two
 * ways depending on the platform level, and both start from the item's epoch-millisecond
 * timestamp.
 */
package app.location

import app.base.BaseViewHolder
import com.ixmerex.anti_phishing.R
import app.time.DateFormatters

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.util.Locale

/**
 * ViewHolder for Location information.
 *
 * [LocationViewHolder] represents each individual item row in the RecyclerView.
 *
 * Location list item binding utilises [ItemLocationBinding].
 */
class LocationViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Built in the constructor, so a layout that lacks a required view fails when the holder is
     * created, before any bind.
     */
    val binding: ItemLocationBinding = inflateBinding(itemView)

    override fun bind(position: Int, item: Any?) {

        val currentlyBoundBinding = binding

        // An item that is not a LocationItem, including null, makes this cast throw before the
        // superclass ever sees it.
        val currentItem = item as LocationItem

        super.bind(position, currentItem)

        currentlyBoundBinding.apply {
            // show the selection layout only for pinned items
            mSiblingLayout.visibility =
                if (currentItem.isPinned) View.VISIBLE else View.GONE

            itemView.apply {
                tvIsoCode.text = currentItem.countryRegion

                // java.time is only available from API 26
                val lastUpdate = if (Build.VERSION.SDK_INT >= 26) {
                    // The timestamp is read as epoch milliseconds and shown in the device's
                    // current time zone, so the same item can show different dates on devices in
                    // different zones.
                    Instant.ofEpochMilli(currentItem.lastUpdate)
                        .atZone(ZoneId.systemDefault())
                        .toLocalDateTime()
                        .format(DateFormatters.dateFormatter())
                } else {
                    // DateFormat.format accepts the Long as a Number and reads it as epoch
                    // milliseconds; no time zone is set, so the formatter's default zone applies.
                    SimpleDateFormat("dd MMMM yyyy", Locale.ROOT).format(currentItem.lastUpdate)
                }
                // The formatted date is passed as the only format argument of the
                // location_last_updated string resource.
                val dateFormatted = context.getString(
                    R.string.location_last_updated,
                    lastUpdate
                )
                tvLastUpdate.text = dateFormatted

                val riskSeverity = context.getString(
                    R.string.location_risk_severity,
                    currentItem.riskSeverity
                )
                txtRisk.text = riskSeverity

                when (currentItem.caseType) {
                    0 -> {
                        txtRisk.visibility = View.VISIBLE
                    }
                    else -> {
                        txtRisk.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Inflate binding with variables and widgets on this layout.
     */
    private fun inflateBinding(itemView: View): ItemLocationBinding {
        // widget bindings within location item
        var missingId = R.id.selectionIndicator
        // Views are checked in a fixed order, and missingId always holds the ID being checked, so
        // the exception below names the first view that is absent. The selection indicator and the
        // image are only checked for presence; neither is kept in the binding.
        if (ViewBindings.findChildViewById<Barrier>(itemView, missingId) != null) {
            missingId = R.id.image
            if (ViewBindings.findChildViewById<ImageView>(itemView, missingId) != null) {
                missingId = R.id.selection
                val selection = ViewBindings.findChildViewById<RelativeLayout>(itemView, missingId)
                if (selection != null) {
                    // The row's root view must itself be a ConstraintLayout, or this cast throws.
                    val layout = itemView as ConstraintLayout
                    missingId = R.id.tvLastUpdate
                    val tvLastUpdate = ViewBindings.findChildViewById<TextView>(itemView, missingId)
                    if (tvLastUpdate != null) {
                        missingId = R.id.tvIsoCode
                        val tvIsoCode = ViewBindings.findChildViewById<TextView>(itemView, missingId)
                        if (tvIsoCode != null) {
                            missingId = R.id.tvConfirmedCases
                            val tvConfirmedCases = ViewBindings.findChildViewById<TextView>(itemView, missingId)
                            if (tvConfirmedCases != null) {
                                return ItemLocationBinding(
                                    selection,
                                    layout,
                                    tvLastUpdate,
                                    tvIsoCode,
                                    tvConfirmedCases
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }
}
