/*
 * Builds Room's insert statement for the scanned URLs table and fills it from a ScannedUrl,
 * skipping conflicting rows.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase_Impl;

public final class ScannedUrlInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // nullif sends an id of 0 as NULL, so only a nonzero id is written as given.
        return "INSERT OR IGNORE INTO `scanned_tb` (`id`,`timestamp`,`url`,`ml_result`) VALUES (nullif(?, 0),?,?,?)";
    }

    public ScannedUrlInsertAdapter(LogsRoomDatabase_Impl database) {
        super(database);
    }

    // Bind indices follow the column order in createQuery.
    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        ScannedUrl entity = (ScannedUrl) value;
        // The raw id is bound even when it is 0, because the SQL itself turns that into NULL.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.timestamp);
        // A null url is bound as SQL NULL.
        if (entity.url == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.url);
        }
        statement.bindLong(4, entity.mlResult);
    }
}
