/*
 * Holds one scanned URL with its ML result code, stamped at creation with the current time in
 * epoch milliseconds.
 */
package app.database;

public final class ScannedUrl {

    /**
     * Stays 0 unless set, and the insert adapter turns 0 into NULL.
     */
    public int id;
    public long timestamp;
    public final String url;
    public final int mlResult;

    public ScannedUrl(String url, int mlResult){
        this.url= url;
        this.mlResult = mlResult;
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public final String toString() {
        return new StringBuilder("Scanned_Url_ML{id=").append(this.id)
                .append(", timestamp=").append(this.timestamp)
                .append(", url='").append(this.url).append("', ml_result=").append(this.mlResult).append('}').toString();
    }
}
