// Stand-in for Firebase Realtime Database's internal CacheNode (library piece no job reaches).
package app.query;

import app.tree.IndexedNode;

public class CacheNode {
    public final IndexedNode indexed;
    public final boolean complete;
    public final boolean filtered;

    public CacheNode(IndexedNode indexed, boolean complete, boolean filtered) {
        this.indexed = indexed;
        this.complete = complete;
        this.filtered = filtered;
    }
}
