// Stand-in for Firebase Auth's FirebaseAuth (public API, not served): a local anonymous account with a random uid, kept for the process and in the app's SharedPreferences.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * All state stays on the device, with no network. Sign-in finishes at once with a uid made
 * locally. getInstance(app) ignores its app and returns the one shared object, where Firebase
 * keeps one FirebaseAuth per FirebaseApp.
 */
public class FirebaseAuth {
    /** SharedPreferences file of the stand-in (one key: the anonymous uid). */
    public static final String PREFS_NAME = "com.google.firebase.auth.stub";
    static final String KEY_UID = "anonymous_uid";

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;
    private Context boundContext;
    private boolean loaded;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    /** The signed-in user, or null. */
    public synchronized FirebaseUser getCurrentUser() {
        sync();
        return currentUser;
    }

    public synchronized String getUid() {
        sync();
        return currentUser == null ? null : currentUser.getUid();
    }

    /** Signs in anonymously: keeps an existing anonymous user, otherwise makes one with a new uid. */
    public Task<AuthResult> signInAnonymously() {
        final FirebaseUser user;
        synchronized (this) {
            sync();
            if (currentUser == null) {
                currentUser = new FirebaseUser(this, newUid());
                store(currentUser.getUid());
                notifyListeners();
            }
            user = currentUser;
        }
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public void signOut() {
        synchronized (this) {
            sync();
            if (currentUser == null) return;
            currentUser = null;
            store(null);
            notifyListeners();
        }
    }

    public void addAuthStateListener(AuthStateListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
        post(listener);
    }

    public synchronized void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    /** Called by FirebaseUser.delete(). */
    synchronized void deleteUser(FirebaseUser user) {
        sync();
        if (currentUser != null && currentUser.getUid().equals(user.getUid())) {
            currentUser = null;
            store(null);
            notifyListeners();
        }
    }

    // Loads the persisted uid once per application Context (a test host may start several apps in one process).
    private void sync() {
        Context context = appContext();
        if (loaded && context == boundContext) return;
        loaded = true;
        boundContext = context;
        if (context != null) {
            String uid = prefs(context).getString(KEY_UID, null);
            currentUser = uid == null ? null : new FirebaseUser(this, uid);
        }
    }

    private void store(String uid) {
        Context context = boundContext;
        if (context == null) return;
        SharedPreferences.Editor editor = prefs(context).edit();
        if (uid == null) editor.remove(KEY_UID); else editor.putString(KEY_UID, uid);
        editor.apply();
    }

    private void notifyListeners() {
        for (AuthStateListener l : new ArrayList<>(listeners)) post(l);
    }

    private void post(final AuthStateListener l) {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onAuthStateChanged(FirebaseAuth.this);
                }
            });
        } catch (RuntimeException e) {
            // When no main looper takes the post, the listener runs at once on the calling thread,
            // inside this object's lock when reached from notifyListeners; Firebase calls auth
            // state listeners only on the main thread.
            l.onAuthStateChanged(this);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static Context appContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    private static String newUid() {
        StringBuilder sb = new StringBuilder(28);
        for (int i = 0; i < 28; i++) sb.append(UID_CHARS.charAt(RANDOM.nextInt(UID_CHARS.length())));
        return sb.toString();
    }
}
