/*
 * Dispatches focus changes to one of four target types chosen by kind, and every kind above 2 is
 * treated as PhishingMapFragment. The cast fails if kind and target disagree. The InputController
 * case reacts the same way to gaining and losing focus, while the other cases depend on hasFocus.
 */
package app.listeners

import com.ixmerex.anti_phishing.fragments.DetectorFragment
import com.ixmerex.anti_phishing.fragments.PhishingMapFragment

import android.view.View

// Shared focus listener; kind selects which target reacts.
class FocusHandler(val target: Any, val kind: Int) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> { // InputController
                val controller = target as InputController
                // Visibility is recomputed on every focus change, whether focus is gained or lost.
                controller.updateVisibility(controller.computeVisibility())
            }

            1 -> { // PasswordField
                val field = target as PasswordField
                // hasFocus is stored before refreshState so the refresh reads the new value.
                field.hasFocus = hasFocus
                field.refreshState()
                // Losing focus collapses the field and clears any pending expansion.
                if (!hasFocus) {
                    field.setExpanded(false)
                    field.expandPending = false
                }
            }

            2 -> { // DetectorFragment
                val fragment = target as DetectorFragment
                if (hasFocus) {
                    println("focused")
                    fragment.onInputFocused()
                } else {
                    println("focus lose")
                }
            }

            else -> { // PhishingMapFragment
                val fragment = target as PhishingMapFragment
                // The sheet state changes only when focus is gained. Losing focus leaves it as it
                // is.
                if (hasFocus) {
                    val behaviour = fragment.bottomSheetBehaviour
                    behaviour.setState(3)
                }
            }

        }
    }
}
