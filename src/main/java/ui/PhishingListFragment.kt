/*
 * A fragment that only carries its "type" argument and inflates an empty FrameLayout.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * Companion of the phishing-map tab placed in the activity's dialogContainer; it keeps the list
 * [type] (argument "type") and shows nothing itself (the rows live in the tab's bottom sheet).
 */
class PhishingListFragment : Fragment() {
    /**
     * With no arguments bundle, or no "type" key in it, this reads 0.
     */
    val type: Int get() = arguments?.getInt("type") ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}
