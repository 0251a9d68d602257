/*
 * Runs the job picked by kind and casts target to the DAO that job needs; any other kind does
 * nothing.
 */
package app.tasks

import app.database.LogsDao

/**
 * A database job for LogsRoomDatabase's write executor. Kind 6 clears logs_tb through the logs DAO
 * (ClickHandler kind 3, LogsActivity's clear button).
 */
class DispatchRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6 -> (target as LogsDao).deleteAll()
        }
    }
}
