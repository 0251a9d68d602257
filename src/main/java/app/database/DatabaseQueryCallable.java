/*
 * Runs one of seven deferred tasks picked by kind. Each task takes its receiver from owner and its
 * input from argument. The tasks turn logs-query rows into LogEntry objects, load an analytics
 * bundle or stored entries, and return the app instance id only when analytics storage consent
 * allows it. Others register a listener with the sync manager, or untrack and remove data for a
 * path or a tagged query. Kind 4 is the longest: it finds or creates the query point at the
 * listener's path, builds the caches for a new view, tags new filtered queries, attaches the
 * listener, computes its first events and starts a server listen when nothing on or above the path
 * already covers it. Any throwable leaves call() unwrapped, and for kind 0 the query is released
 * only in finalize, never in call().
 */
package app.database;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.analytics.AnalyticsEngine;
import app.analytics.AnalyticsServiceHandler;
import app.analytics.AnalyticsStore;
import app.analytics.AppInfo;
import app.analytics.BundleWrapper;
import app.analytics.ConsentState;
import app.analytics.ConsentType;

import app.cache.CacheStore;

import app.common.PathTree;
import app.common.Preconditions;

import app.func.Dispatch;

import app.ml.LogSource;

import app.operation.OriginInfo;
import app.operation.PathOperation;

import app.pair.TaggedPair;

import app.query.CacheNode;
import app.query.ChangeRecord;
import app.query.QueryDescriptor;
import app.query.QueryOptions;
import app.query.QueryView;

import app.sync.ListenerEntry;
import app.sync.NodePath;
import app.sync.QueryPoint;
import app.sync.QueryTag;
import app.sync.SyncManager;
import app.sync.TreeHandle;

import app.tree.IndexedNode;
import app.tree.ChildKey;
import app.tree.NamedNode;
import app.tree.NodeIndex;
import app.tree.Node;
import app.tree.EmptyNode;

import app.visit.TreeVisitor;

import android.database.Cursor;
import android.os.Bundle;

import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Kind 0: the logs DAO's live query, owner the DAO (LogsDao) and argument its RoomSQLiteQuery.
 * The types of owner and argument are cast unchecked, so a mismatch throws ClassCastException from
 * call().
 */
public final class DatabaseQueryCallable implements Callable {

    // Selects which task call() runs.
    public final int kind;
    /**
     * Receiver of the task, whose expected type depends on kind: LogsDao, AnalyticsServiceHandler,
     * AnalyticsEngine or SyncManager.
     */
    public final Object owner;
    /**
     * Input of the task: a RoomSQLiteQuery, AppInfo, String, ListenerEntry, NodePath or QueryTag,
     * depending on kind.
     */
    public final Object argument;

    /**
     * Stores all three values without checks, so a wrong owner or argument type only shows up when
     * call() casts it.
     */
    public DatabaseQueryCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * Every throwable, checked or unchecked, is caught and rethrown as it is, so callers see the
     * original exception type and not a wrapper.
     */
    @Override
    public final Object call() {
        try {
            switch (this.kind) {
                case 0: {
                    // Runs the stored query on the DAO's database with a null cancellation signal;
                    // the finally block closes the cursor even when a row fails to convert.
                    final Cursor getLogs = DBUtil.query((LogsRoomDatabase_Impl) ((LogsDao) this.owner).database, (RoomSQLiteQuery) this.argument, false, null);
                    try {
                        // Column indexes are looked up once by name, so a missing column throws
                        // before any row is read.
                        int n = CursorUtil.getColumnIndexOrThrow(getLogs,"timestamp");
                        final int n2 = CursorUtil.getColumnIndexOrThrow(getLogs,"packageName");
                        final int n3 = CursorUtil.getColumnIndexOrThrow(getLogs,"message");
                        final int n4 = CursorUtil.getColumnIndexOrThrow(getLogs,"message_state");
                        final int n5 = CursorUtil.getColumnIndexOrThrow(getLogs,"link_state");
                        final int n6 = CursorUtil.getColumnIndexOrThrow(getLogs,"source");
                        // Presized to the cursor's row count, which is also the number of entries
                        // added.
                        final ArrayList list = new ArrayList(getLogs.getCount());
                        while (getLogs.moveToNext()) {
                            final long long1 = getLogs.getLong(n);
                            String string;
                            // Text columns turn SQL NULL into a Java null instead of calling
                            // getString on it.
                            if (getLogs.isNull(n2)) {
                                string = null;
                            } else {
                                string = getLogs.getString(n2);
                            }
                            String string2;
                            if (getLogs.isNull(n3)) {
                                string2 = null;
                            } else {
                                string2 = getLogs.getString(n3);
                            }
                            // The two state columns are read as ints with no null check.
                            final int int1 = getLogs.getInt(n4);
                            final int int2 = getLogs.getInt(n5);
                            LogSource source;
                            if (getLogs.isNull(n6)) {
                                source = null;
                            } else {
                                // The stored source must be exactly APP or SMS; any other text,
                                // even in different case, stops the whole read with
                                // IllegalArgumentException.
                                final String string3 = getLogs.getString(n6);
                                if (string3.equals("APP")) {
                                    source = LogSource.APP;
                                } else {
                                    if (!string3.equals("SMS")) {
                                        throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string3));
                                    }
                                    source = LogSource.SMS;
                                }
                            }
                            // Argument order differs from column order: both states come before
                            // the message text, as the LogEntry constructor expects.
                            list.add(new LogEntry(long1, string, int1, int2, string2, source));
                        }
                        return list;
                    } finally {
                        getLogs.close();
                    }
                }
                case 1: {
                    AnalyticsServiceHandler handler = (AnalyticsServiceHandler) this.owner;
                    // Engine readiness is checked before the bundle is looked up by the app id in
                    // AppInfo and wrapped for return.
                    handler.engine.checkReady();
                    Bundle bundle = handler.engine.loadBundle(((AppInfo) this.argument).appId);
                    return new BundleWrapper(bundle);
                }
                case 2: {
                    AnalyticsServiceHandler serviceHandler = (AnalyticsServiceHandler) this.owner;
                    serviceHandler.engine.checkReady();
                    AnalyticsStore store = serviceHandler.engine.store;
                    // After the engine readiness check, the store gets its own initialization
                    // check before loading entries for the String argument.
                    AnalyticsEngine.checkInitialized(store);
                    return store.loadEntries((String) this.argument);
                }
                case 3: {
                    AppInfo appInfo = (AppInfo) this.argument;
                    String appId = appInfo.appId;

                    // A null app id throws NullPointerException here, before any consent lookup.
                    com.google.android.gms.common.internal.Preconditions.checkNotNull(appId);
                    AnalyticsEngine engine = (AnalyticsEngine) this.owner;
                    ConsentState consentState = engine.consentFor(appId);

                    String appInstanceId;
                    // Both the consent stored for the app and the AppInfo consent string, parsed
                    // with 100, must grant analytics storage; a stored grant with a denied AppInfo
                    // consent still gives null.
                    if (consentState.isGranted(ConsentType.ANALYTICS_STORAGE) && ConsentState.parse(100, appInfo.consent).isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        appInstanceId = engine.appRecordFor(appInfo).appInstanceId();

                    } else {
                        engine.getLogger().warn.log("Analytics storage consent denied. Returning null app instance id");
                        appInstanceId = null;
                    }

                    return appInstanceId;
                }
                case 4: {
                    // The listener's query gives the path, and owner is the sync manager whose
                    // point tree maps paths to query points.
                    ListenerEntry listener = (ListenerEntry) this.argument;
                    QueryDescriptor query = listener.spec;
                    NodePath path = query.path;
                    SyncManager manager = (SyncManager) this.owner;
                    PathTree tree = manager.pointTree;
                    NodePath currentPath = path;
                    boolean foundCompleteView = false;

                    Node serverCache = null;

                    // Walk from the root down to the query path, collecting a complete cache and complete views on the way.
                    while (!tree.isEmpty()) {
                        QueryPoint point = (QueryPoint) tree.value;
                        if (point != null) {
                            if (serverCache == null) {
                                // Only the first complete cache found, the one nearest the root,
                                // is kept; deeper points never replace it.
                                serverCache = point.completeCache(currentPath);
                            }

                            // Once any point on the way has a complete view, the flag stays true
                            // for the rest of the walk.
                            if (foundCompleteView || point.hasCompleteView()) {
                                foundCompleteView = true;
                            } else {
                                foundCompleteView = false;
                            }
                        }
                        // After the path runs out, the walk steps to the child named by the empty
                        // string.
                        ChildKey front = currentPath.isEmpty() ? ChildKey.fromName("") : currentPath.front();
                        tree = tree.child(front);
                        currentPath = currentPath.popFront();
                    }
                    // Reads the point stored exactly at the path; the walk above only gathered
                    // cache and view state.
                    QueryPoint queryPoint = (QueryPoint) manager.pointTree.get(path);
                    CacheStore cacheStore = manager.cache;
                    if (queryPoint == null) {
                        queryPoint = new QueryPoint(cacheStore);
                        // A missing point is created on the manager's cache store, and the tree
                        // returned by set replaces pointTree.
                        manager.pointTree = manager.pointTree.set(path, queryPoint);
                    } else {
                        // An existing point adds its own complete view to the coverage flag.
                        if (!foundCompleteView) {
                            if (queryPoint.hasCompleteView()) {
                                foundCompleteView = true;
                            } else {
                                foundCompleteView = false;
                            }
                        }

                        // The point's own complete cache is used only when no ancestor supplied
                        // one.
                        if (serverCache == null) {
                            serverCache = queryPoint.completeCache(NodePath.ROOT);
                        }

                    }

                    // The query is tracked in the cache store before any cached data for it is
                    // loaded.
                    cacheStore.track(query);
                    QueryOptions options = query.params;
                    CacheNode cachedServer;
                    // A complete cache from the tree is re-indexed with the query's index and
                    // marked complete; otherwise the store's stored copy is used.
                    if (serverCache != null) {
                        NodeIndex index = options.index;
                        IndexedNode indexed = new IndexedNode(serverCache, index);
                        cachedServer = new CacheNode(indexed, true, false);
                    } else {
                        cachedServer = cacheStore.loadCache(query);
                        // An incomplete stored cache is merged with the complete caches of child
                        // points directly under the path, and those win: a child point holding key
                        // a plus a store with a and b gives a from the point and b from the store,
                        // still marked incomplete.
                        if (!cachedServer.complete) {
                            Node merged = EmptyNode.EMPTY;
                            for (Map.Entry entry : (Iterable<Map.Entry>) manager.pointTree.subtree(path).children) {
                                QueryPoint childPoint = (QueryPoint) ((PathTree) entry.getValue()).value;
                                if (childPoint != null) {
                                    Node childCache = childPoint.completeCache(NodePath.ROOT);

                                    if (childCache != null) {
                                        merged = merged.withChild((ChildKey) entry.getKey(), childCache);
                                    }
                                }
                            }

                            // Stored children fill in only the keys that the child points did not
                            // supply.
                            for (NamedNode child : (Iterable<NamedNode>) ((IndexedNode) cachedServer.indexed).node) {
                                if (!merged.hasChild(child.key)) {
                                    merged = merged.withChild(child.key, child.node);
                                }
                            }
                            NodeIndex index = options.index;
                            IndexedNode indexed = new IndexedNode(merged, index);
                            cachedServer = new CacheNode(indexed, false, false);
                        }
                    }

                    // Read before any view is created below, so it tells whether this call makes a
                    // new view.
                    boolean viewExists = queryPoint.viewFor(query) != null;

                    // Only a new view for a query that does not load all data gets a tag, and the
                    // tag is mapped in both directions.
                    if (!viewExists && !options.loadsAll()) {
                        HashMap queryToTag = manager.queryToTag;

                        Preconditions.check("View does not exist but we have a tag", !queryToTag.containsKey(query));
                        // Tags come from a counter read and then increased, so with nextTag at 7
                        // this query gets tag 7 and the next gets 8.
                        long tagNumber = manager.nextTag++;
                        QueryTag tag = new QueryTag(tagNumber);

                        queryToTag.put(query, tag);

                        manager.tagToQuery.put(tag, query);
                    }

                    TreeHandle writeTree = manager.writeTree;
                    // Built with kind 27 over the path and write tree; it is used below when the
                    // write tree cannot give a complete event cache.
                    Dispatch fallback = new Dispatch(27, path, writeTree);
                    HashMap views = queryPoint.views;
                    QueryView view = (QueryView) views.get(query.params);
                    QueryOptions viewOptions = query.params;

                    // A new view's event cache lays pending writes over the server node, which is
                    // passed only when the server cache is complete.
                    if (view == null) {
                        boolean complete = cachedServer.complete;
                        IndexedNode serverIndexed = (IndexedNode) cachedServer.indexed;
                        Node eventCache = writeTree.calculateCache(path, complete ? serverIndexed.node : null, Collections.emptyList(), false);
                        boolean eventComplete;
                        if (eventCache != null) {
                            eventComplete = true;
                        } else {
                            Node serverNode = serverIndexed.node;
                            // When calculateCache returns null, the fallback builds the event
                            // cache from the server node (or an empty node if that is null), and
                            // it is marked incomplete.
                            eventCache = fallback.apply(serverNode == null ? EmptyNode.EMPTY : serverNode);
                            eventComplete = false;
                        }

                        NodeIndex index = viewOptions.index;
                        IndexedNode indexed = new IndexedNode(eventCache, index);
                        CacheNode cachedEvent = new CacheNode(indexed, eventComplete, false);
                        // The event cache goes first and the server cache second; view.state.first
                        // is read below as the event cache.
                        TaggedPair caches = new TaggedPair(10, cachedEvent, cachedServer);
                        view = new QueryView(query, caches);
                    }

                    // For filtered queries, the store records exactly the keys present in the
                    // view's event cache.
                    if (!viewOptions.loadsAll()) {
                        // Collects the key of every child in the event cache, whether the view is
                        // new or reused.
                        HashSet keys = new HashSet();
                        Iterator iterator = ((IndexedNode) ((CacheNode) view.state.first).indexed).node.iterator();
                        while (iterator.hasNext()) {
                            keys.add(((NamedNode) iterator.next()).key);
                        }
                        queryPoint.store.trackKeys(query, keys);
                    }

                    if (!views.containsKey(viewOptions)) {
                        views.put(viewOptions, view);
                    }
                    views.put(viewOptions, view);

                    // The listener is added even when the view already existed, so several
                    // listeners can share one view.
                    view.listeners.add(listener);

                    CacheNode viewEvent = (CacheNode) view.state.first;

                    // Initial changes are one record per child of the event cache (server data
                    // with the pending local writes), plus one for the whole node only when that
                    // cache is complete.
                    ArrayList changes = new ArrayList();
                    // Each child becomes a kind-2 record keyed by its name, so an event cache with
                    // children a and b gives two child records.
                    IndexedNode eventIndexed = (IndexedNode) viewEvent.indexed;
                    for (NamedNode child : (Iterable<NamedNode>) eventIndexed.node) {
                        ChildKey key = child.key;
                        IndexedNode childIndexed = IndexedNode.wrap(child.node);
                        changes.add(new ChangeRecord(2, childIndexed, key, null));
                    }

                    // The kind-5 record for the whole node is added only after all child records.
                    if (viewEvent.complete) {
                        changes.add(new ChangeRecord(5, eventIndexed, null, null));
                    }

                    // Events are built for this listener alone, from the records and the event
                    // node.
                    ArrayList events = view.buildEvents(changes, eventIndexed, listener);

                    // A server listen starts only for a newly created view that no complete view
                    // on or above the path covers.
                    if (!viewExists && !foundCompleteView) {
                        QueryView createdView = queryPoint.viewFor(query);
                        QueryTag queryTag = manager.tagFor(query);
                        TreeHandle handle = new TreeHandle(manager, createdView);
                        QueryDescriptor listenQuery = SyncManager.canonical(query);
                        manager.listenProvider.startListening(listenQuery, queryTag, handle, handle);
                        PathTree subtree = manager.pointTree.subtree(query.path);
                        // A tagged query must not sit under a complete view; with no tag, the
                        // subtree is folded from the root with a TreeVisitor on the manager.
                        if (queryTag != null) {
                            Preconditions.check("If we're adding a query, it shouldn't be shadowed", !((QueryPoint) subtree.value).hasCompleteView());
                        } else {
                            TreeVisitor visitor = new TreeVisitor(manager);
                            subtree.fold(NodePath.ROOT, visitor, null);
                        }
                    }
                    return events;
                }
                case 5: {
                    SyncManager syncManager = (SyncManager) this.owner;
                    CacheStore store = syncManager.cache;
                    NodePath removedPath = (NodePath) this.argument;
                    // The query for the whole removed path is untracked first; then an operation
                    // at that path with the default origin goes through the manager, and its
                    // result is returned.
                    store.untrack(QueryDescriptor.forPath(removedPath));
                    OriginInfo origin = OriginInfo.DEFAULT;
                    return SyncManager.applyOperation(syncManager, new PathOperation(origin, removedPath));
                }
                default: {
                    SyncManager syncManager = (SyncManager) this.owner;
                    // An unknown tag gives an empty list with no untracking; a known one untracks
                    // its query and applies an operation at the root, with an origin built from
                    // the query's params.
                    QueryDescriptor taggedQuery = (QueryDescriptor) syncManager.tagToQuery.get((QueryTag) this.argument);
                    List list;
                    if (taggedQuery != null) {
                        syncManager.cache.untrack(taggedQuery);
                        OriginInfo origin = new OriginInfo(2, taggedQuery.params, true);
                        NodePath root = NodePath.ROOT;
                        list = SyncManager.applyTaggedOperation(syncManager, taggedQuery, new PathOperation(origin, root));
                    } else {
                        list = Collections.emptyList();
                    }
                    return list;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only lets the method end here without a
            // return value.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only kind 0 holds a RoomSQLiteQuery to release, and that branch skips super.finalize; every
     * other kind calls only super.finalize.
     */
    @Override
    public void finalize() throws Throwable {
        switch(this.kind)
        {
            case 0:
                ((RoomSQLiteQuery) this.argument).release();
                break;
            default:
                super.finalize();
                break;
        }

    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so a checked exception passes through as it is, without
        // wrapping.
        throw (T) thrown;
    }
}
