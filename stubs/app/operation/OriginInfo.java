// Stand-in for Firebase Realtime Database's internal OperationSource (library piece no job reaches).
package app.operation;

import app.query.QueryOptions;

public class OriginInfo {
    public static OriginInfo DEFAULT;

    public OriginInfo(int source, QueryOptions params, boolean tagged) {
    }
}
