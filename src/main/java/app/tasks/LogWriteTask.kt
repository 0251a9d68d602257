/*
 * Only kind 1 acts, and any other kind leaves the table untouched; the cast throws
 * ClassCastException when the repository's primary is not a LogsDao.
 */
package app.tasks

import app.database.LogsDao
import app.database.LogEntry
import app.dispatch.Dispatcher

/**
 * A write to logs_tb, run on LogsRoomDatabase.executor. Kind 1 inserts [entry] through the logs
 * DAO that the logs repository (a kind-11 [Dispatcher]) keeps in primary.
 */
class LogWriteTask(val kind: Int, val repository: Dispatcher, val entry: LogEntry) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (repository.primary as LogsDao).insert(entry)
        }
    }
}
