// Stand-in for Firebase Realtime Database's internal ListenComplete operation (library piece no job reaches).
package app.operation;

import app.sync.NodePath;

public class PathOperation {
    public final OriginInfo source;
    public final NodePath path;

    public PathOperation(OriginInfo source, NodePath path) {
        this.source = source;
        this.path = path;
    }
}
