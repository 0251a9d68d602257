/*
 * Reads and writes the logs table through Room: a live newest-first query, plus an insert and a
 * clear, each in its own transaction. Both writes first refuse to run inside a suspending
 * transaction, then begin, mark success only after the statement runs and always end, so a
 * statement that throws is rolled back.
 */
package app.database

import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase_Impl
import java.util.concurrent.Callable

/**
 * The logs DAO of LogsRoomDatabase (logs_tb): the newest-first live list, insert and clear.
 */
class LogsDao(@JvmField val database: LogsRoomDatabase_Impl) {
    private val insertionAdapter = LogEntryInsertAdapter(this, database)
    private val clearQuery = ClearTableQuery(database, 0)

    /**
     * Live query that Room re-runs (DatabaseQueryCallable kind 0) whenever logs_tb changes.
     */
    @Suppress("UNCHECKED_CAST")
    fun getAllLogs(): LiveData<List<LogEntry>> {
        // The query has no bind arguments, hence the 0.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM logs_tb ORDER BY timestamp DESC", 0)
        val computeFunction = DatabaseQueryCallable(0, this, query) as Callable<List<LogEntry>?>
        // While observed, the LiveData re-runs the query whenever Room reports that logs_tb
        // changed; false means the query is not wrapped in a transaction.
        return database.invalidationTracker.createLiveData(arrayOf("logs_tb"), false, computeFunction)
    }

    fun insert(entry: LogEntry) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertionAdapter.insert(entry)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun deleteAll() {
        database.assertNotSuspendingTransaction()
        val statement = clearQuery.acquire()
        try {
            database.beginTransaction()
            try {
                // Deletes every row; the outer finally releases the statement even if this throws.
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            clearQuery.release(statement)
        }
    }
}
