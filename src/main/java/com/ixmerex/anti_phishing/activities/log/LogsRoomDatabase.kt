/*
 * Gives one Room database per process, named ixmerex_phishing_db, with LogsDao and ScannedDao.
 * getInstance builds it lazily and checks the volatile INSTANCE twice: once without a lock so
 * later calls are fast, and again under the class lock so two threads cannot each build one. The
 * build registers the shared LogsDatabaseCallback and allows queries on the main thread.
 */
package com.ixmerex.anti_phishing.activities.log

import android.app.Application
import androidx.room.Room
import androidx.room.RoomDatabase
import app.database.LogsDao
import app.database.ScannedDao
import database.LogsDatabaseCallback
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

 abstract  class LogsRoomDatabase : RoomDatabase() {
    abstract fun logsDao(): LogsDao
    abstract fun scannedDao(): ScannedDao

    companion object {
        @Volatile
        @JvmField
        var INSTANCE: LogsRoomDatabase? = null

        @JvmStatic
        fun getInstance(application: Application): LogsRoomDatabase {
            if (INSTANCE == null) {
                synchronized(LogsRoomDatabase::class.java) {
                    if (INSTANCE == null) {
                        val applicationContext = application.applicationContext
                        if ("ixmerex_phishing_db".isBlank()) {
                            throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
                        }
                        // Database builder with the logs callback registered
                        val builder = Room.databaseBuilder(applicationContext, LogsRoomDatabase::class.java, "ixmerex_phishing_db")
                        builder.addCallback(callback)
                        // Without this call, Room throws when a query runs on the main thread.
                        builder.allowMainThreadQueries()
                        INSTANCE = builder.build()
                    }
                }
            }
            // Not null here, because the block above sets it whenever it was null.
            return INSTANCE!!
        }

        /**
         * Four fixed threads; databaseWriteExecutor below is this same object.
         */
        @JvmField
        val executor: ExecutorService = Executors.newFixedThreadPool(4)

        // The same pool under the name the write callers use.
        @JvmField
        val databaseWriteExecutor: ExecutorService = executor

        @JvmField
        val callback = LogsDatabaseCallback()
    }
}
