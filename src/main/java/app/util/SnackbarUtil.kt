/*
 * Shows a message in a long-duration Snackbar found from the given view.
 */
package app.util

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Short warnings shown at the bottom of a screen. */
object SnackbarUtil {
    @JvmStatic
    fun show(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }
}
