// Stand-in for Firebase Realtime Database's internal QuerySpec (library piece no job reaches).
package app.query;

import app.sync.NodePath;

public class QueryDescriptor {
    public NodePath path;
    public QueryOptions params;

    public static QueryDescriptor forPath(NodePath path) {
        return null;
    }
}
