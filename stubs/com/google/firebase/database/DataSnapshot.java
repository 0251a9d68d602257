// Stand-in for the Realtime Database's DataSnapshot (public API, not served): an immutable copy of one node of the in-process tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;
    private final List<String> order;

    DataSnapshot(DatabaseReference ref, Object node, List<String> order) {
        this.ref = ref;
        this.node = node;
        this.order = order;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return node != null;
    }

    /** The value as plain Java: String, Long, Double, Boolean, Map<String, Object>, List<Object> or null. */
    public Object getValue() {
        return ValueMapper.toReadable(ValueMapper.deepCopy(node));
    }

    /**
     * The flag is ignored here; Firebase, given true, returns the value in export format with
     * priority data.
     */
    public Object getValue(boolean useExportFormat) {
        return getValue();
    }

    /** The value mapped to a class: a bean needs a no-argument constructor and public setters or fields. */
    public <T> T getValue(Class<T> valueType) {
        return ValueMapper.fromPlain(ValueMapper.deepCopy(node), valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> t) {
        return ValueMapper.fromPlain(ValueMapper.deepCopy(node), t.getType());
    }

    /**
     * Priorities are never stored here, so this is always null; Firebase returns the node's
     * priority.
     */
    public Object getPriority() {
        return null;
    }

    public boolean hasChildren() {
        return node instanceof Map && !((Map<?, ?>) node).isEmpty();
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    public DataSnapshot child(String path) {
        Object v = node;
        for (String seg : DatabaseReference.split(path)) {
            v = v instanceof Map ? ((Map<?, ?>) v).get(seg) : null;
        }
        return new DataSnapshot(ref.child(path), v, null);
    }

    /** The children in query order (or key order when not queried). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        if (node instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) node;
            for (String k : childOrder()) list.add(new DataSnapshot(ref.child(k), map.get(k), null));
        }
        return list;
    }

    List<String> childOrder() {
        if (!(node instanceof Map)) return Collections.emptyList();
        return order != null ? order : ValueMapper.sortedKeys((Map<?, ?>) node);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
