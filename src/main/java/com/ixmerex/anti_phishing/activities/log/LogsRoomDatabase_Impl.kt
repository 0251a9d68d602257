package com.ixmerex.anti_phishing.activities.log

import A4.e_2
import P1.b_2
import P1.m_2
import P1.t_2
import S1.c_2
import T1.h_2
import app.database.KoinContainer
import database.ScannedDao
import delegate.LogsOpenHelperDelegate
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

@Suppress("UNCHECKED_CAST")
class LogsRoomDatabase_Impl : LogsRoomDatabase() {
  @Volatile
  @JvmField
  var _logsDao: KoinContainer? = null

  @Volatile
  @JvmField
  var _scannedDao: ScannedDao? = null

  /**
   * The shadow-table and view maps are empty. Only logs_tb and scanned_tb are named.
   */
  override fun c(): m_2 {
    val shadowTablesMap = HashMap<String, String>(0)
    val viewTables = HashMap<String, Set<String>>(0)
    return m_2(this, shadowTablesMap, viewTables, "logs_tb", "scanned_tb")
  }

  override fun d(config: b_2): c_2 {
    val _openCallback = t_2(config, LogsOpenHelperDelegate(this, 3))
    val context = config.a
    // This configuration instance is not used further; the helper is created directly below.
    e_2(context, "ixmerex_phishing_db", _openCallback)
    return h_2(context, "ixmerex_phishing_db", _openCallback)
  }

  /**
   * There are no auto-migrations, so this returns an empty list.
   */
  override fun e(autoMigrationSpecs: LinkedHashMap<*, *>): List<*> {
    return ArrayList<Any>()
  }

  override fun g(): Set<*> {
    return HashSet<Any>()
  }

  /**
   * Both DAO classes map to empty lists.
   */
  override fun h(): Map<*, *> {
    val map = HashMap<Class<*>, List<Class<*>>>()
    map.put(KoinContainer::class.java, Collections.emptyList())
    map.put(ScannedDao::class.java, Collections.emptyList())
    return map
  }

  /**
   * This creates one KoinContainer for each database. The check outside the lock skips locking
   * once the field is set. The check inside the lock stops two threads from each creating one.
   */
  override fun logsDao(): KoinContainer {
    if (_logsDao != null) {
      return _logsDao!!
    }
    synchronized(this) {
      if (_logsDao == null) {
        _logsDao = KoinContainer(this)
      }
      return _logsDao!!
    }
  }

  /**
   * The same double-checked creation as logsDao, applied to ScannedDao.
   */
  override fun scannedDao(): ScannedDao {
    if (_scannedDao != null) {
      return _scannedDao!!
    }
    synchronized(this) {
      if (_scannedDao == null) {
        _scannedDao = ScannedDao(this)
      }
      return _scannedDao!!
    }
  }
}
