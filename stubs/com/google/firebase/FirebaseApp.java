// Stand-in for Firebase's FirebaseApp (public API, not served): holds the application Context; no Google services config.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static FirebaseApp defaultApp;
    private static boolean explicit;

    private final Context applicationContext;
    private final String name;

    private FirebaseApp(Context context, String name) {
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
    }

    /**
     * Returns the default app. The real SDK initializes it through its FirebaseInitProvider; this
     * stand-in does the same lazily from the process's current Application (a test host can create
     * several Applications in one process, so a newer Application replaces the old one).
     */
    public static synchronized FirebaseApp getInstance() {
        Context current = currentApplication();
        if (defaultApp == null || (current != null && current != defaultApp.applicationContext)) {
            if (current != null) {
                defaultApp = new FirebaseApp(current, DEFAULT_APP_NAME);
                explicit = false;
            }
        }
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Unlike the real SDK, which keeps the first default app and gives null when no Google
        // services configuration is found, this stub never returns null and replaces the default
        // app when the Context differs.
        if (defaultApp == null || defaultApp.applicationContext != app) {
            defaultApp = new FirebaseApp(app, DEFAULT_APP_NAME);
        }
        explicit = true;
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getName() {
        return name;
    }

    public boolean isDefaultApp() {
        return DEFAULT_APP_NAME.equals(name);
    }

    @Override
    public String toString() {
        return "FirebaseApp{name=" + name + (explicit ? ", initialized" : ", auto") + "}";
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
