// Stand-in for Firebase Auth's FirebaseUser (public API, not served): the local anonymous user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Fixed here: every user is anonymous, with no email or display name, where Firebase reports
     * the account's real data.
     */
    public boolean isAnonymous() {
        return true;
    }

    public String getEmail() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }

    public String getProviderId() {
        return "firebase";
    }

    /** Deletes the account: it is signed out and its stored uid removed. */
    public Task<Void> delete() {
        auth.deleteUser(this);
        return Tasks.forResult(null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FirebaseUser && ((FirebaseUser) o).uid.equals(uid);
    }

    @Override
    public int hashCode() {
        return uid.hashCode();
    }
}
