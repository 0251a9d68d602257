/*
 * Runs one of three dialog actions chosen by index, casting target to the type that action needs.
 * Index 0 clears stored scan records and sets an analytics user property, 1 navigates to the
 * learn-more screen, and any other value finishes the holder's activity.
 */
package app.ui

import android.content.DialogInterface
import android.util.Log
import androidx.navigation.fragment.findNavController
import app.database.ScannedDao
import app.filter.AnalyticsHolder
import app.filter.MultiHolder
import app.holder.ActivityHolder
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase
import com.ixmerex.anti_phishing.fragments.DetectorFragment

internal class MultiActionClickListener(
    private val target: Any,
    private val index: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (index) {

            0 -> {
                Log.d("SettingsFragment", "onCreatePreferences: clear cache")
                val mainFilter = target as MultiHolder

                // The delete runs on the database executor, not on the click's thread, so onClick
                // returns before the rows are gone.
                LogsRoomDatabase.executor.execute((mainFilter.payload as ScannedDao)::deleteAll)
                AnalyticsHolder.analytics.setUserProperty("clear_cache", "preesed")

            }

            1 -> {
                (target as DetectorFragment).findNavController().navigate(R.id.navigation_learn_more, null)
            }
            else -> {
                (target as ActivityHolder).activity.finish()
            }
        }
    }
}
