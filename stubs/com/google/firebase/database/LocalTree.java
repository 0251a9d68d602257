// Stand-in for the Realtime Database's storage (not served): one in-process JSON tree of nested maps, shared per process, with its value listeners; it starts with the tree in stubs/com/google/firebase/database/initial_tree.json.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class LocalTree {
    private LocalTree() {
    }

    static final Object LOCK = new Object();
    /** System property naming another JSON file for the tree the stand-in starts with. */
    static final String DATA_FILE_PROPERTY = "database.data.file";
    /** Root node: null (empty) or a Map<String, Object> of plain values (String, Long, Double, Boolean, Map). */
    private static Map<String, Object> root = initialTree();
    private static final List<Registration> registrations = new ArrayList<>();

    static final class Registration {
        final Query query;
        final ValueEventListener listener;
        Object lastValue;
        List<String> lastOrder;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    static void reset() {
        synchronized (LOCK) {
            root = initialTree();
            registrations.clear();
        }
    }

    /**
     * The tree in the JSON file named by "database.data.file", else stubs/com/google/firebase/database/initial_tree.json
     * under the working directory (JSON objects and plain values); empty when the file is missing.
     */
    private static Map<String, Object> initialTree() {
        File file = new File(System.getProperty(DATA_FILE_PROPERTY, "stubs/com/google/firebase/database/initial_tree.json"));
        if (!file.isFile()) return null;
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return asRootMap(ValueMapper.toPlain(fromJson(new JSONObject(text))));
        } catch (IOException | JSONException e) {
            throw new DatabaseException("Could not read " + file, e);
        }
    }

    private static Object fromJson(Object json) {
        if (!(json instanceof JSONObject)) return json == JSONObject.NULL ? null : json;
        JSONObject object = (JSONObject) json;
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, fromJson(object.opt(key)));
        }
        return map;
    }

    /** The plain value at path (a deep copy), or null. */
    static Object get(List<String> path) {
        synchronized (LOCK) {
            Object node = root;
            for (String key : path) {
                if (!(node instanceof Map)) return null;
                node = ((Map<?, ?>) node).get(key);
            }
            return ValueMapper.deepCopy(node);
        }
    }

    /** Writes a value (already plain) at path; null removes it. Empty parents are pruned. */
    static void set(List<String> path, Object plain) {
        synchronized (LOCK) {
            root = asRootMap(setIn(root, path, 0, plain));
        }
        fireChanged();
    }

    /** Writes several values (already plain) at relative paths in one step. */
    static void update(List<String> base, Map<List<String>, Object> values) {
        synchronized (LOCK) {
            Object node = root;
            for (Map.Entry<List<String>, Object> e : values.entrySet()) {
                List<String> full = new ArrayList<>(base);
                full.addAll(e.getKey());
                node = setIn(node, full, 0, e.getValue());
            }
            root = asRootMap(node);
        }
        fireChanged();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asRootMap(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : null;
    }

    @SuppressWarnings("unchecked")
    private static Object setIn(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        Map<String, Object> map = node instanceof Map ? new LinkedHashMap<>((Map<String, Object>) node) : new LinkedHashMap<>();
        Object child = setIn(map.get(path.get(index)), path, index + 1, value);
        if (child == null) map.remove(path.get(index)); else map.put(path.get(index), child);
        return map.isEmpty() ? null : map;
    }

    static void addListener(Query query, ValueEventListener listener, boolean single) {
        final DataSnapshot snapshot;
        Registration r = null;
        synchronized (LOCK) {
            snapshot = query.snapshotNow();
            if (!single) {
                r = new Registration(query, listener);
                r.lastValue = snapshot.getValue();
                r.lastOrder = snapshot.childOrder();
                registrations.add(r);
            }
        }
        post(r, listener, snapshot, null);
    }

    static void removeListener(Query query, ValueEventListener listener) {
        synchronized (LOCK) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                Registration r = registrations.get(i);
                if (r.listener == listener && r.query.getPathList().equals(query.getPathList())) registrations.remove(i);
            }
        }
    }

    // Every live listener whose result changed gets the new snapshot.
    private static void fireChanged() {
        List<Registration> due = new ArrayList<>();
        List<DataSnapshot> snapshots = new ArrayList<>();
        synchronized (LOCK) {
            for (Registration r : registrations) {
                DataSnapshot s = r.query.snapshotNow();
                Object v = s.getValue();
                List<String> order = s.childOrder();
                if (!Objects.equals(v, r.lastValue) || !Objects.equals(order, r.lastOrder)) {
                    r.lastValue = v;
                    r.lastOrder = order;
                    due.add(r);
                    snapshots.add(s);
                }
            }
        }
        for (int i = 0; i < due.size(); i++) post(due.get(i), due.get(i).listener, snapshots.get(i), null);
    }

    /** Listener calls run on the main looper, as the real SDK delivers its events. */
    static void post(final Registration registration, final ValueEventListener listener, final DataSnapshot snapshot,
                     final DatabaseError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (registration != null) {
                    synchronized (LOCK) {
                        // a listener removed before its event ran gets nothing
                        if (!registrations.contains(registration)) return;
                    }
                }
                if (error != null) listener.onCancelled(error); else listener.onDataChange(snapshot);
            }
        });
    }

    static List<String> emptyPath() {
        return Collections.emptyList();
    }
}
