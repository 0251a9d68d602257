// Stand-in for Firebase Analytics' FirebaseAnalytics (public API, not served): records events and user properties in memory only; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private static final int MAX_EVENTS = 100;

    private final List<LoggedEvent> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();
    private String userId;
    private boolean collectionEnabled = true;

    /** One logged event (not in the real API). */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void logEvent(String name, Bundle params) {
        if (!collectionEnabled) return;
        // Any name is kept here, even null or invalid ones, while the real SDK checks event names
        // and parameters and drops or trims those that break its limits.
        events.add(new LoggedEvent(name, params == null ? new Bundle() : new Bundle(params)));
        if (events.size() > MAX_EVENTS) events.remove(0);
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    public synchronized void setUserProperty(String name, String value) {
        if (value == null) userProperties.remove(name); else userProperties.put(name, value);
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /**
     * The parameters are ignored here, while the real SDK adds them to every event logged after
     * this call.
     */
    public synchronized void setDefaultEventParameters(Bundle parameters) {
    }

    public synchronized void resetAnalyticsData() {
        events.clear();
        userProperties.clear();
        userId = null;
    }

    /** Not in the real API: the last events logged in this process (oldest first, at most 100). */
    public synchronized List<LoggedEvent> getLoggedEventsForTest() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    /** Not in the real API. */
    public synchronized String getUserIdForTest() {
        return userId;
    }

    /** Not in the real API. */
    public synchronized Map<String, String> getUserPropertiesForTest() {
        return Collections.unmodifiableMap(new HashMap<>(userProperties));
    }

    public static class Event {
        public static final String LOGIN = "login";
        public static final String SIGN_UP = "sign_up";
        public static final String SCREEN_VIEW = "screen_view";
        public static final String SEARCH = "search";
        public static final String SELECT_CONTENT = "select_content";
        public static final String SHARE = "share";
        public static final String PURCHASE = "purchase";
        public static final String APP_OPEN = "app_open";
    }

    public static class Param {
        public static final String METHOD = "method";
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
        public static final String SEARCH_TERM = "search_term";
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String VALUE = "value";
    }

    public static class UserProperty {
        public static final String SIGN_UP_METHOD = "sign_up_method";
        public static final String ALLOW_AD_PERSONALIZATION_SIGNALS = "allow_personalized_ads";
    }
}
