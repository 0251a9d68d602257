package app.database;

import app.core3.EntityInsertionAdapter;

import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase_Impl;

public final class ScannedUrlInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // nullif(?, 0) stores a bound id of 0 as NULL instead of 0.
        return "INSERT OR IGNORE INTO `scanned_tb` (`id`,`timestamp`,`url`,`ml_result`) VALUES (nullif(?, 0),?,?,?)";
    }

    public ScannedUrlInsertAdapter(LogsRoomDatabase_Impl database) {
        super(database);
    }
}
