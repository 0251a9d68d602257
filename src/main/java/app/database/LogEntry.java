/*
 * Serializable record of one logs-table row: timestamp, package name, message text, two int states
 * and the source; every field is final, and any reference field may be null.
 */
package app.database;

import app.ml.LogSource;

import java.io.Serializable;

public final class LogEntry implements Serializable {
    public final long timestamp;
    public final String packageName;
    public final int messageState;
    public final int linkState;
    public final String message;
    public final LogSource source;

    /**
     * Parameter order puts both states before the message text.
     */
    public LogEntry(long timestamp, String packageName, int messageState, int linkState, String message, LogSource source) {
        this.timestamp = timestamp;
        this.packageName = packageName;
        this.messageState = messageState;
        this.linkState = linkState;
        this.message = message;
        this.source = source;
    }
}
