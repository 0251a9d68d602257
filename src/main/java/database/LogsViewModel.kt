package database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.database.LogsDao
import app.database.LogEntry
import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase

/**
 * LogsActivity's view model: the logs DAO and its newest-first live list of logs_tb.
 */
class LogsViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val dao: LogsDao = LogsRoomDatabase.getInstance(application).logsDao()

    private val logs: LiveData<List<LogEntry>> = dao.getAllLogs()

    fun getLogs(): LiveData<List<LogEntry>> = logs
}
