// Stand-in for Firebase Realtime Database's internal SyncTree (library piece no job reaches).
package app.sync;

import app.cache.CacheStore;
import app.common.PathTree;
import app.operation.PathOperation;
import app.query.QueryDescriptor;

import java.util.HashMap;
import java.util.List;

public abstract class SyncManager {
    public PathTree pointTree;
    public CacheStore cache;
    public final HashMap queryToTag = new HashMap();
    public final HashMap tagToQuery = new HashMap();
    public long nextTag;
    public TreeHandle writeTree;
    public ListenProvider listenProvider;

    /**
     * Returns query unchanged; Firebase maps an all-data, non-default query to its path's default
     * query.
     */
    public static QueryDescriptor canonical(QueryDescriptor query) {
        return query;
    }

    public static List applyOperation(SyncManager manager, PathOperation operation) {
        return null;
    }

    public static List applyTaggedOperation(SyncManager manager, QueryDescriptor query, PathOperation operation) {
        return null;
    }

    public abstract QueryTag tagFor(QueryDescriptor query);

    // Stand-in for SyncTree.ListenProvider.
    public interface ListenProvider {
        void startListening(QueryDescriptor query, QueryTag tag, Object hashProvider, Object onComplete);
    }
}
