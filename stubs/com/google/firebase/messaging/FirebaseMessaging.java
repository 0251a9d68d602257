// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (public API, not served): a local registration token (random, kept in the app's SharedPreferences); no server.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    public static final String INSTANCE_ID_SCOPE = "FCM";
    /** SharedPreferences file of the stand-in (one key: the token). */
    public static final String PREFS_NAME = "com.google.firebase.messaging.stub";
    private static final String KEY_TOKEN = "token";
    private static final String TOKEN_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private String token;
    private Context boundContext;
    private boolean autoInitEnabled = true;
    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The registration token; made on first use and kept until deleteToken(). The task is already complete. */
    public Task<String> getToken() {
        synchronized (this) {
            Context context = appContext();
            if (token == null || context != boundContext) {
                boundContext = context;
                token = context == null ? null : prefs(context).getString(KEY_TOKEN, null);
                if (token == null) {
                    token = newToken();
                    if (context != null) prefs(context).edit().putString(KEY_TOKEN, token).apply();
                }
            }
            return Tasks.forResult(token);
        }
    }

    public Task<Void> deleteToken() {
        synchronized (this) {
            token = null;
            Context context = appContext();
            if (context != null) prefs(context).edit().remove(KEY_TOKEN).apply();
        }
        return Tasks.forResult(null);
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (this) {
            // Any string is stored as given and nothing is sent; the real subscribeToTopic rejects
            // topic names outside the allowed pattern and subscribes through the server.
            topics.add(topic);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        synchronized (this) {
            topics.remove(topic);
        }
        return Tasks.forResult(null);
    }

    /** Not in the real API: the topics subscribed in this process. */
    public synchronized Set<String> getSubscribedTopicsForTest() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
    }

    public synchronized boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public synchronized void setAutoInitEnabled(boolean enable) {
        // Kept only in this field for the process; the real setting is persisted and survives a
        // restart of the app.
        autoInitEnabled = enable;
    }

    private static String newToken() {
        StringBuilder sb = new StringBuilder("local:");
        for (int i = 0; i < 140; i++) sb.append(TOKEN_CHARS.charAt(RANDOM.nextInt(TOKEN_CHARS.length())));
        return sb.toString();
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
}
