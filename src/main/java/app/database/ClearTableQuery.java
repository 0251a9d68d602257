/*
 * Supplies Room with a reusable DELETE statement that empties one of two tables, picked by the int
 * given at construction.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;

import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase_Impl;

public final class ClearTableQuery extends SharedSQLiteStatement {
    /**
     * Final, so each instance produces the same statement for its whole life.
     */
    public final int type;

    public ClearTableQuery(LogsRoomDatabase_Impl database,int TYPE) {
        super(database);
        this.type= TYPE;
    }

    // Type 0 clears the logs table, any other type the scanned URLs table.
    @Override
    public final String createQuery() {
        switch (this.type)
        {
            case 0:
                return "DELETE FROM logs_tb";
            default:
                return "DELETE FROM scanned_tb";

        }
    }
}
