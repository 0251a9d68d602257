// Stand-in for Room sqlite-framework's internal FrameworkSQLiteDatabase (library piece no job reaches).
package sqlite

import android.database.sqlite.SQLiteDatabase

class FrameworkDatabase(@JvmField val delegate: SQLiteDatabase)
