/*
 * Holds the views of one country row and exposes some of them again under role names.
 */
package app.location

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * View binding of res/layout/item_location.xml (one country row), written by hand: the pinned
 * marker [selection] (also [mSiblingLayout]), the row [layout], the texts, and the two click
 * targets LocationBinder wires ([rowView] the row, [pinView] the pinned marker).
 */
class ItemLocationBinding(
    @JvmField val selection: RelativeLayout,
    @JvmField val layout: ConstraintLayout,
    @JvmField val tvLastUpdate: TextView,
    @JvmField val tvIsoCode: TextView,
    @JvmField val tvConfirmedCases: TextView,
) {
    /**
     * root and rowView both return layout, and mSiblingLayout and pinView both return selection,
     * so a click listener set through one alias replaces one set through the other.
     */
    val root: ConstraintLayout get() = layout
    val mSiblingLayout: RelativeLayout get() = selection
    /** The risk text shows in the cases view. */
    val txtRisk: TextView get() = tvConfirmedCases
    val rowView: View get() = layout
    val pinView: View get() = selection
}
