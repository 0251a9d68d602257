package com.ixmerex.anti_phishing.activities.log

import P1.p_2
import P1.r_2
import android.app.Application
import app.database.KoinContainer
import database.LogsDatabaseCallback
import database.ScannedDao
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

 abstract  class LogsRoomDatabase : r_2() {
    abstract fun logsDao(): KoinContainer
    abstract fun scannedDao(): ScannedDao

    companion object {
        @Volatile
        @JvmField
        var INSTANCE: LogsRoomDatabase? = null

        @JvmStatic
        fun getInstance(application: Application): LogsRoomDatabase? {
            // Double-checked locking. The @Volatile INSTANCE is read once without the lock and
            // checked again inside it, so only one thread builds the database.
            if (INSTANCE == null) {
                synchronized(LogsRoomDatabase::class.java) {
                    if (INSTANCE == null) {
                        val applicationContext = application.applicationContext
                        if ("ixmerex_phishing_db".isBlank()) {
                            throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
                        }
                        // Database builder with the logs callback registered
                        val builder = p_2(applicationContext)
                        // The shared callback is added before the instance is built.
                        builder.b.add(callback)
                        builder.g = true
                        INSTANCE = builder.a() as LogsRoomDatabase
                    }
                }
            }
            return INSTANCE
        }

        /**
         * A fixed pool of four threads, shared by every user of the companion object.
         */
        @JvmField
        val executor: ExecutorService = Executors.newFixedThreadPool(4)

        @JvmField
        val callback = LogsDatabaseCallback()
    }
}
