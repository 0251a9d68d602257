// Stand-in for Firebase Realtime Database's internal SyncPoint (library piece no job reaches).
package app.sync;

import app.cache.CacheStore;
import app.query.QueryDescriptor;
import app.query.QueryView;
import app.tree.Node;

import java.util.HashMap;

public class QueryPoint {
    public final HashMap views = new HashMap();
    public final CacheStore store;

    public QueryPoint(CacheStore store) {
        this.store = store;
    }

    /**
     * Ignores views, always null; Firebase's SyncPoint searches its views.
     */
    public Node completeCache(NodePath path) {
        return null;
    }

    public boolean hasCompleteView() {
        return false;
    }

    public QueryView viewFor(QueryDescriptor query) {
        return null;
    }
}
