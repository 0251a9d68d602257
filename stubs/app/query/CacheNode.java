// Stand-in for Firebase Realtime Database's internal CacheNode (library piece no job reaches).
package app.query;

import app.tree.IndexedRenderer;

public class CachedRenderer {
    public final IndexedRenderer indexed;
    public final boolean complete;
    public final boolean filtered;

    public CachedRenderer(IndexedRenderer indexed, boolean complete, boolean filtered) {
        this.indexed = indexed;
        this.complete = complete;
        this.filtered = filtered;
    }
}
