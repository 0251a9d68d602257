/*
 * Binds a LogEntry into Room's insert statement for the logs table, writing SQL NULL for absent
 * text and turning the source enum into a stored name. Rows that conflict are skipped because of
 * OR IGNORE.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.ml.LogSource;

import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase_Impl;

public final class LogEntryInsertAdapter extends EntityInsertionAdapter {
    public final LogsDao dao;

    public LogEntryInsertAdapter(LogsDao dao, LogsRoomDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `logs_tb` (`timestamp`,`packageName`,`message`,`message_state`,`link_state`,`source`) VALUES (?,?,?,?,?,?)";
    }

    /**
     * Statement indices 1 to 6 follow the column list in createQuery, and both int states are
     * bound as longs.
     */
    public final void bind(SupportSQLiteStatement statement, Object value) {
        LogEntry entity = (LogEntry) value;
        statement.bindLong(1, entity.timestamp);
        String packageName = entity.packageName;
        if (packageName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, packageName);
        }
        String message = entity.message;
        if (message == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, message);
        }
        statement.bindLong(4, entity.messageState);
        statement.bindLong(5, entity.linkState);
        LogSource source = entity.source;
        if (source == null) {
            statement.bindNull(6);
        } else {
            // The stored name comes from the ordinal: 0 writes SMS, 1 writes APP, and any other
            // ordinal throws IllegalArgumentException after columns 1 to 5 are already bound.
            int ordinal = source.ordinal();
            String sourceName;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    StringBuilder errorMessage = new StringBuilder("Can't convert enum to string, unknown enum value: ");
                    errorMessage.append(source);
                    throw new IllegalArgumentException(errorMessage.toString());
                }

                sourceName = "APP";
            } else {
                sourceName = "SMS";
            }

            statement.bindString(6, sourceName);
        }

    }
}
