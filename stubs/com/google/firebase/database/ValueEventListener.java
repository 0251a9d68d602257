// Stand-in for the Realtime Database's ValueEventListener (public API, not served).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
