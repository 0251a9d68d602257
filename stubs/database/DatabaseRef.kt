// Stand-in for Room's FrameworkSQLiteOpenHelper DBRefHolder (library piece no job reaches).
package database

class DatabaseRef {
    @JvmField
    var database: Any? = null
}
