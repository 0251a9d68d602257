/*
 * Handles a dialog button press. The which argument is ignored, so every button given this
 * listener acts alike. Mode 0 casts owner to ActivationFragment and payload to Intent, and
 * launches it through settingsLauncher. Any other mode casts them to PhishingMapFragment and
 * LocationItem, and deletes the business for that item's fullRegion. A mismatched owner or payload
 * throws ClassCastException.
 */
package app.chatbot

import android.content.DialogInterface
import android.content.Intent
import com.ixmerex.anti_phishing.fragments.ActivationFragment
import com.ixmerex.anti_phishing.fragments.PhishingMapFragment
import app.location.LocationItem

class DialogClickListener(val owner: ScreenTrackingFragment,
    val payload: Any,
    val mode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                (owner as ActivationFragment)

                val intent = payload as Intent
                val activityResultLauncher = owner.settingsLauncher
                activityResultLauncher.launch(intent)
            }
            else -> {
                (owner as PhishingMapFragment)

                val locationItem = payload as LocationItem
                owner.viewModel.deleteBusiness(locationItem.fullRegion())
            }

        }
    }
}
