/*
 * Handles a failed Firebase task according to kind: kind 0 falls back to the bundled filter rules,
 * and any other kind logs the error.
 */
package app.filter

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

class FailureCallback(
    @JvmField val kind: Int
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> {
                FilterRuleLoader.loadBundledFilter()
            }

            else -> {
                Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
            }
        }
    }
}
