/*
 * Writes to the scanned-URL table through Room in the same way as LogsDao: an insert and a
 * clear-all, each in its own transaction, which commits only if the statement completes.
 */
package app.database

import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase_Impl

/**
 * The scanned-URL DAO of LogsRoomDatabase (scanned_tb). MultiHolder.findScanByUrl runs its lookup
 * on `database`; this class inserts and clears.
 */
class ScannedDao(@JvmField val database: LogsRoomDatabase_Impl) {
    private val insertionAdapter = ScannedUrlInsertAdapter(database)
    private val clearQuery = ClearTableQuery(database, 1)

    fun insert(scannedUrl: ScannedUrl) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertionAdapter.insert(scannedUrl)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun deleteAll() {
        database.assertNotSuspendingTransaction()
        // The acquired statement is released in the outer finally even when the delete or the
        // transaction throws.
        val statement = clearQuery.acquire()
        try {
            database.beginTransaction()
            try {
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
