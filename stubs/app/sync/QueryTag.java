// Stand-in for Firebase Realtime Database's internal Tag (library piece no job reaches).
package app.sync;

public class QueryTag {
    public final long tagNumber;

    public QueryTag(long tagNumber) {
        this.tagNumber = tagNumber;
    }
}
