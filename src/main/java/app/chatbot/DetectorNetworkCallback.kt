/*
 * Function object that shows a snackbar on the DetectorFragment's view for connectivity events.
 * Type 0 warns when the Boolean value is false; any other type warns when it is true.
 */
package app.chatbot

import app.util.SnackbarUtil
import com.ixmerex.anti_phishing.fragments.DetectorFragment

/**
 * Connectivity state listeners
 */
internal class DetectorNetworkCallback(
    private val fragment: DetectorFragment,
    private val callbackType: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (callbackType) {
            0 -> {
                // A null or non-Boolean value makes this cast throw. If the fragment has no view,
                // nothing is shown.
                if (!(value as Boolean)) {
                    fragment.view?.let {
                        SnackbarUtil.show(it, "No Internet Connection!")
                    }
                }
            }
            else -> {
                if (value as Boolean) {
                    fragment.view?.let {
                        SnackbarUtil.show(it, "Airplane mode activated!")
                    }
                }
            }
        }
    }
}
