// Stand-in for Room's FrameworkSQLiteOpenHelper.OpenHelper (library piece no job reaches).
package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Fixes version 1 and ignores callback, which Room's helper uses for the version and for onCreate
 * and onUpgrade.
 */
class DatabaseHelper(context: Context, name: String?, dbRef: DatabaseRef, callback: Any?) : SQLiteOpenHelper(context, name, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
