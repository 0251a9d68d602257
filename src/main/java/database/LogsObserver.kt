package database

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.database.LogEntry
import app.listeners.ClickHandler
import com.ixmerex.anti_phishing.activities.log.LogsActivity

/**
 * Binds each emission of the logs LiveData into LogsActivity: the list rows, the empty text and
 * the clear button (ClickHandler kind 3), enabled only while there are entries.
 */
class LogsObserver(private val activity: LogsActivity, private val kind: Int) : Observer<List<LogEntry>> {
    override fun onChanged(value: List<LogEntry>) {
        val binding = activity.binding
        val list = binding.logsList
        if (list.adapter == null) {
            list.layoutManager = LinearLayoutManager(activity)
            list.adapter = LogsAdapter()
        }
        (list.adapter as LogsAdapter).submit(value)
        binding.logsEmpty.visibility = if (value.isEmpty()) View.VISIBLE else View.GONE
        binding.clearLogs.isEnabled = value.isNotEmpty()
        binding.clearLogs.setOnClickListener(ClickHandler(activity, 3))
    }
}
