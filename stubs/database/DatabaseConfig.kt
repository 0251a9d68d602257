// Stand-in for Room's SupportSQLiteOpenHelper.Configuration (library piece no job reaches).
package database

import android.content.Context

class DatabaseConfig(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val callback: Any?,
    @JvmField val writeAheadLoggingEnabled: Boolean
)
