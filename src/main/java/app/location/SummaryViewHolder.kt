/*
 * Holds a summary row whose three text views are found when the holder is built. Binding any item
 * into it always throws, so only construction succeeds.
 */
package app.location

import app.base.BaseViewHolder
import com.ixmerex.anti_phishing.R

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

/**
 * ViewHolder for Location Summary information.
 *
 * Location list item binding utilises [ErrorRowBinding].
 */
class SummaryViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Built in the constructor, so a row missing any required view fails at creation time.
     */
    val binding: ErrorRowBinding = inflateBinding(itemView)

    override fun bind(position: Int, item: Any?) {
        // binding always fails: a null item is rejected and any other item has the wrong type
        item!!
        throw ClassCastException()
    }

    private fun inflateBinding(itemView: View): ErrorRowBinding {
        // widget bindings within location item
        var missingId = R.id.rootGuidelineHorizontal
        // The guideline is only checked for presence; the binding receives just the three text
        // views.
        if (ViewBindings.findChildViewById<Guideline>(itemView, missingId) != null) {
            missingId = R.id.tvIsoCode
            val tvIsoCode = ViewBindings.findChildViewById<TextView>(itemView, missingId)
            if (tvIsoCode != null) {
                missingId = R.id.tvLastUpdate
                val tvLastUpdate = ViewBindings.findChildViewById<TextView>(itemView, missingId)
                if (tvLastUpdate != null) {
                    missingId = R.id.tvConfirmedCases
                    val tvConfirmedCases = ViewBindings.findChildViewById<TextView>(itemView, missingId)
                    if (tvConfirmedCases != null) {
                        val layout = itemView as ConstraintLayout
                        return ErrorRowBinding(tvIsoCode, tvLastUpdate, tvConfirmedCases)
                    }
                }
            }
        }
        // missingId still holds the last ID checked, which is the first view not found, so its
        // resource name identifies the missing view.
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }
}
