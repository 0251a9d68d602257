package delegate

import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import app.bridge.BridgeHolder
import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase_Impl

/**
 * The Room open-helper delegate of LogsRoomDatabase_Impl (schema version given by the caller):
 * creates and drops logs_tb and scanned_tb, and validates them with BridgeHolder.validateSchema.
 */
class LogsOpenHelperDelegate(private val database: LogsRoomDatabase_Impl, version: Int) :
    RoomOpenHelper.Delegate(version) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `logs_tb` (`timestamp` INTEGER NOT NULL, `packageName` TEXT, `message` TEXT, `message_state` INTEGER NOT NULL, `link_state` INTEGER NOT NULL, `source` TEXT, PRIMARY KEY(`timestamp`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `scanned_tb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `url` TEXT, `ml_result` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1d424e8a900cf9a6fd8c72a45c49a4d8')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `logs_tb`")
        db.execSQL("DROP TABLE IF EXISTS `scanned_tb`")
        database.dispatchDestructiveMigration(db)
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        database.dispatchCreate(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.dispatchOpen(db)
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        return BridgeHolder.validateSchema(db)
    }
}
