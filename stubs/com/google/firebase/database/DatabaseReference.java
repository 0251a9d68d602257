// Stand-in for the Realtime Database's DatabaseReference (public API, not served): a path into the in-process tree; writes complete at once.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(List<String> path) {
        super(path);
    }

    public DatabaseReference child(String pathString) {
        if (pathString == null) throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        List<String> p = new ArrayList<>(path);
        p.addAll(split(pathString));
        return new DatabaseReference(p);
    }

    /** A child with a new chronologically ordered key, as the real push ids. */
    public DatabaseReference push() {
        return child(PushIds.next());
    }

    /**
     * The write lands in the process tree before this returns, and the task is already complete;
     * Firebase completes it only once the server confirms the write.
     */
    public Task<Void> setValue(Object value) {
        LocalTree.set(path, ValueMapper.toPlain(value));
        return Tasks.forResult(null);
    }

    public void setValue(Object value, CompletionListener listener) {
        setValue(value);
        complete(listener);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void removeValue(CompletionListener listener) {
        setValue(null, listener);
    }

    /** Writes each entry (keys may be paths such as "a/b"); a null value removes that child. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        if (update == null) throw new NullPointerException("Can't pass null for argument 'update' in updateChildren()");
        // Overlapping keys such as "a" and "a/b" are applied in turn here, the later one winning;
        // Firebase rejects such an update with a DatabaseException.
        Map<List<String>, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            if (e.getKey() == null) throw new DatabaseException("Maps with null keys are not supported");
            values.put(split(e.getKey()), ValueMapper.toPlain(e.getValue()));
        }
        LocalTree.update(path, values);
        return Tasks.forResult(null);
    }

    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        updateChildren(update);
        complete(listener);
    }

    private void complete(final CompletionListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(path.subList(0, path.size() - 1));
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(new ArrayList<String>());
    }

    public FirebaseDatabase getDatabase() {
        return FirebaseDatabase.getInstance();
    }

    @Override
    public DatabaseReference getRef() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseReference && ((DatabaseReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    /** The path from the root, e.g. "/users/abc/token". */
    @Override
    public String toString() {
        // Gives only the path; Firebase returns the location's absolute URL, including the
        // database host.
        return "/" + String.join("/", path);
    }

    static List<String> split(String pathString) {
        List<String> out = new ArrayList<>();
        for (String seg : pathString.split("/")) {
            if (seg.isEmpty()) continue;
            for (char c : seg.toCharArray()) {
                if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c < 0x20 || c == 0x7f) {
                    throw new DatabaseException("Invalid Firebase Database path: " + pathString
                            + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
                }
            }
            out.add(seg);
        }
        return out;
    }

    /** Push keys: 8 characters of time then 12 random ones, so later keys sort after earlier ones. */
    static final class PushIds {
        private static final String CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
        private static final SecureRandom RANDOM = new SecureRandom();
        private static long lastTime;
        private static final int[] lastRandom = new int[12];

        static synchronized String next() {
            long now = System.currentTimeMillis();
            boolean same = now == lastTime;
            lastTime = now;
            char[] time = new char[8];
            for (int i = 7; i >= 0; i--) {
                time[i] = CHARS.charAt((int) (now % 64));
                now /= 64;
            }
            if (!same) {
                for (int i = 0; i < 12; i++) lastRandom[i] = RANDOM.nextInt(64);
            } else {
                int i = 11;
                while (i >= 0 && lastRandom[i] == 63) {
                    lastRandom[i] = 0;
                    i--;
                }
                if (i >= 0) lastRandom[i]++;
            }
            StringBuilder sb = new StringBuilder(20).append(time);
            for (int r : lastRandom) sb.append(CHARS.charAt(r));
            return sb.toString();
        }
    }
}
