// Stand-in for Room sqlite-framework's internal database holder (library piece no job reaches).
package sqlite

class DatabaseRefHolder {
    @JvmField
    var database: FrameworkDatabase? = null
}
