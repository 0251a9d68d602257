// Stand-in for Firebase Realtime Database's internal PersistenceManager (library piece no job reaches).
package app.cache;

import app.query.CacheNode;
import app.query.QueryDescriptor;

import java.util.Set;

public abstract class CacheStore {
    public abstract void track(QueryDescriptor query);

    public abstract void untrack(QueryDescriptor query);

    public abstract CacheNode loadCache(QueryDescriptor query);

    public abstract void trackKeys(QueryDescriptor query, Set keys);
}
