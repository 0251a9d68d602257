// Stand-in for the Realtime Database's Query (public API, not served): ordered/filtered/limited reads of the in-process tree, with value listeners.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    static final int ORDER_NONE = 0, ORDER_KEY = 1, ORDER_VALUE = 2, ORDER_CHILD = 3;
    private static final Object UNSET = new Object();

    final List<String> path;
    final int orderBy;
    final List<String> orderChild;
    final Object start;
    final Object end;
    final int limit;
    final boolean limitFromLast;

    Query(List<String> path) {
        this(path, ORDER_NONE, null, UNSET, UNSET, 0, false);
    }

    private Query(List<String> path, int orderBy, List<String> orderChild, Object start, Object end, int limit, boolean last) {
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
        this.orderBy = orderBy;
        this.orderChild = orderChild;
        this.start = start;
        this.end = end;
        this.limit = limit;
        this.limitFromLast = last;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    List<String> getPathList() {
        return path;
    }

    // ------------------------------------------------------------ building

    private Query order(int kind, List<String> child) {
        if (orderBy != ORDER_NONE) throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        return new Query(path, kind, child, start, end, limit, limitFromLast);
    }

    public Query orderByChild(String childPath) {
        if (childPath == null) throw new NullPointerException("Key can't be null");
        if (childPath.equals("$key") || childPath.equals(".key") || childPath.equals("$priority") || childPath.equals(".priority")
                || childPath.equals("$value") || childPath.equals(".value")) {
            throw new IllegalArgumentException("Can't use '" + childPath + "' as path, please use orderByKey/orderByValue instead");
        }
        return order(ORDER_CHILD, DatabaseReference.split(childPath));
    }

    public Query orderByKey() {
        return order(ORDER_KEY, null);
    }

    public Query orderByValue() {
        return order(ORDER_VALUE, null);
    }

    /**
     * Orders by key here; Firebase orders by each child's priority, falling back to the key only
     * among equal priorities.
     */
    public Query orderByPriority() {
        return order(ORDER_KEY, null);
    }

    private Query range(Object s, Object e) {
        if (s != UNSET && start != UNSET) throw new IllegalArgumentException("Start bound was already set");
        if (e != UNSET && end != UNSET) throw new IllegalArgumentException("End bound was already set");
        return new Query(path, orderBy, orderChild, s != UNSET ? s : start, e != UNSET ? e : end, limit, limitFromLast);
    }

    /**
     * Only value-only bounds exist here; Firebase also takes a second argument, a key, to break
     * ties among equal values.
     */
    public Query startAt(String value) {
        return range(value, UNSET);
    }

    public Query startAt(double value) {
        return range(ValueMapper.toPlain(value), UNSET);
    }

    public Query startAt(boolean value) {
        return range(value, UNSET);
    }

    public Query endAt(String value) {
        return range(UNSET, value);
    }

    public Query endAt(double value) {
        return range(UNSET, ValueMapper.toPlain(value));
    }

    public Query endAt(boolean value) {
        return range(UNSET, value);
    }

    public Query equalTo(String value) {
        return range(value, value);
    }

    public Query equalTo(double value) {
        Object v = ValueMapper.toPlain(value);
        return range(v, v);
    }

    public Query equalTo(boolean value) {
        return range(value, value);
    }

    public Query limitToFirst(int limit) {
        return limitTo(limit, false);
    }

    public Query limitToLast(int limit) {
        return limitTo(limit, true);
    }

    private Query limitTo(int n, boolean last) {
        if (n <= 0) throw new IllegalArgumentException("Limit must be a positive integer!");
        if (limit != 0) throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
        return new Query(path, orderBy, orderChild, start, end, n, last);
    }

    // ------------------------------------------------------------ reading

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        if (listener == null) throw new NullPointerException("listener must not be null");
        LocalTree.addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        if (listener == null) throw new NullPointerException("listener must not be null");
        LocalTree.addListener(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        if (listener == null) throw new NullPointerException("listener must not be null");
        LocalTree.removeListener(this, listener);
    }

    /** Reads the current value once; the task is already complete. */
    public Task<DataSnapshot> get() {
        // Reads the in-process tree, so nothing is fetched; Firebase asks the server and completes
        // the task when it answers.
        return Tasks.forResult(snapshotNow());
    }

    /**
     * Does nothing here, as nothing is cached; Firebase keeps the location's data synced locally.
     */
    public void keepSynced(boolean keepSynced) {
    }

    private boolean isPlain() {
        return orderBy == ORDER_NONE && start == UNSET && end == UNSET && limit == 0;
    }

    /** The query's result over the current tree. */
    @SuppressWarnings("unchecked")
    DataSnapshot snapshotNow() {
        DatabaseReference ref = getRef();
        Object node = LocalTree.get(path);
        if (isPlain()) return new DataSnapshot(ref, node, null);
        if (!(node instanceof Map)) return new DataSnapshot(ref, null, null);
        final Map<String, Object> children = (Map<String, Object>) node;
        List<String> keys = new ArrayList<>(children.keySet());
        final boolean byKey = orderBy == ORDER_KEY || orderBy == ORDER_NONE;
        Comparator<String> cmp = new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                if (!byKey) {
                    int c = ValueMapper.compareValues(orderValue(children.get(a)), orderValue(children.get(b)));
                    if (c != 0) return c;
                }
                return ValueMapper.KEY_ORDER.compare(a, b);
            }
        };
        Collections.sort(keys, cmp);
        List<String> kept = new ArrayList<>();
        for (String k : keys) {
            if (start != UNSET && compareTo(k, children.get(k), start) < 0) continue;
            if (end != UNSET && compareTo(k, children.get(k), end) > 0) continue;
            kept.add(k);
        }
        if (limit > 0 && kept.size() > limit) {
            kept = limitFromLast ? new ArrayList<>(kept.subList(kept.size() - limit, kept.size())) : new ArrayList<>(kept.subList(0, limit));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (String k : kept) result.put(k, children.get(k));
        return new DataSnapshot(ref, result.isEmpty() ? null : result, kept);
    }

    private int compareTo(String key, Object child, Object bound) {
        // Without an orderBy call the bound is matched against the key here; Firebase compares it
        // with each child's priority. With orderByKey a non-string bound is compared here, where
        // Firebase throws for it.
        if (orderBy == ORDER_KEY || orderBy == ORDER_NONE) {
            return bound instanceof String ? ValueMapper.KEY_ORDER.compare(key, (String) bound)
                    : ValueMapper.compareValues(key, bound);
        }
        return ValueMapper.compareValues(orderValue(child), bound);
    }

    private Object orderValue(Object child) {
        if (orderBy == ORDER_VALUE) return child;
        Object v = child;
        for (String seg : orderChild) {
            if (!(v instanceof Map)) return null;
            v = ((Map<?, ?>) v).get(seg);
        }
        return v;
    }

    @Override
    public String toString() {
        return "Query{path=/" + String.join("/", path) + "}";
    }
}
