// Stand-in for the Realtime Database's FirebaseDatabase (public API, not served): one in-process tree per process, no server; it starts with the tree in initial_tree.json beside it.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public static FirebaseDatabase getInstance(String url) {
        return INSTANCE;
    }

    public static FirebaseDatabase getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public static FirebaseDatabase getInstance(FirebaseApp app, String url) {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /**
     * These three do nothing here, as there is no server or disk cache; Firebase toggles offline
     * persistence and the connection.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public void goOnline() {
    }

    public void goOffline() {
    }

    /** Test-only: puts back the starting tree (LocalTree's data file) and drops every listener. */
    public static void resetForTest() {
        LocalTree.reset();
    }
}
