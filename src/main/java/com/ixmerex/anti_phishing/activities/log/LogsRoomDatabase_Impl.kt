package com.ixmerex.anti_phishing.activities.log

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.database.LogsDao
import app.database.ScannedDao
import delegate.LogsOpenHelperDelegate
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

@Suppress("UNCHECKED_CAST")
class LogsRoomDatabase_Impl : LogsRoomDatabase() {
  @Volatile
  @JvmField
  var _logsDao: LogsDao? = null

  @Volatile
  @JvmField
  var _scannedDao: ScannedDao? = null

  /**
   * The shadow-table and view maps are empty. Only logs_tb and scanned_tb are named.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = HashMap<String, String>(0)
    val viewTables = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, shadowTablesMap, viewTables, "logs_tb", "scanned_tb")
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The identity hash is stored in room_master_table and checked on every open.
    val _openCallback = RoomOpenHelper(config, LogsOpenHelperDelegate(this, 3), "1d424e8a900cf9a6fd8c72a45c49a4d8", "1d424e8a900cf9a6fd8c72a45c49a4d8")
    val context = config.context
    // The framework SQLite helper is created from this configuration.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(context, "ixmerex_phishing_db", _openCallback)
    return FrameworkSQLiteOpenHelperFactory().create(_sqliteConfig)
  }

  /**
   * There are no auto-migrations, so this returns an empty list.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    return ArrayList<Migration>()
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    return HashSet<Class<out AutoMigrationSpec>>()
  }

  /**
   * Both DAO classes map to empty lists.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val map = HashMap<Class<*>, List<Class<*>>>()
    map.put(LogsDao::class.java, Collections.emptyList<Class<*>>())
    map.put(ScannedDao::class.java, Collections.emptyList<Class<*>>())
    return map
  }

  /**
   * Empties both tables in one transaction, then checkpoints the WAL and vacuums when no
   * transaction is open.
   */
  override fun clearAllTables() {
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `logs_tb`")
      _db.execSQL("DELETE FROM `scanned_tb`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * LogsOpenHelperDelegate's onCreate/onOpen/dropAllTables reach the protected database state and
   * the registered callbacks through these.
   */
  fun dispatchCreate(db: SupportSQLiteDatabase) {
    mCallbacks?.forEach { it.onCreate(db) }
  }

  fun dispatchOpen(db: SupportSQLiteDatabase) {
    mDatabase = db
    internalInitInvalidationTracker(db)
    mCallbacks?.forEach { it.onOpen(db) }
  }

  fun dispatchDestructiveMigration(db: SupportSQLiteDatabase) {
    mCallbacks?.forEach { it.onDestructiveMigration(db) }
  }

  /**
   * This creates one LogsDao for each database. The check outside the lock skips locking
   * once the field is set. The check inside the lock stops two threads from each creating one.
   */
  override fun logsDao(): LogsDao {
    _logsDao?.let { return it }
    synchronized(this) {
      if (_logsDao == null) {
        _logsDao = LogsDao(this)
      }
      return _logsDao!!
    }
  }

  /**
   * The same double-checked creation as logsDao, applied to ScannedDao.
   */
  override fun scannedDao(): ScannedDao {
    _scannedDao?.let { return it }
    synchronized(this) {
      if (_scannedDao == null) {
        _scannedDao = ScannedDao(this)
      }
      return _scannedDao!!
    }
  }
}
