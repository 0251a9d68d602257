/*
 * Hides the keyboard once the map's bottom sheet settles collapsed; sliding needs no handling.
 */
package app.chatbot

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixmerex.anti_phishing.fragments.PhishingMapFragment

/** Bottom sheet of the phishing map: the keyboard is hidden when the sheet collapses. */
class BottomSheetCallback(val fragment: PhishingMapFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Other states, and a fragment no longer attached to an activity, are ignored.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED && fragment.activity != null) {
            fragment.hideKeyboard()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
