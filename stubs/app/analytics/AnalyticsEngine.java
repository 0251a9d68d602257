// Stand-in for Firebase Analytics' internal measurement engine (library piece no job reaches).
package app.analytics;

import android.os.Bundle;

public abstract class AnalyticsEngine {
    public AnalyticsStore store;

    public static void checkInitialized(AnalyticsStore store) {
    }

    public abstract void checkReady();

    public abstract Bundle loadBundle(String appId);

    public abstract ConsentState consentFor(String appId);

    public abstract AppRecord appRecordFor(AppInfo appInfo);

    public abstract Logger getLogger();

    // Stand-in for the engine's per-app record.
    public abstract static class AppRecord {
        public abstract String appInstanceId();
    }

    // Stand-in for the engine's logger.
    public static class Logger {
        public LogChannel warn;
    }

    // Stand-in for one of the logger's levels.
    public abstract static class LogChannel {
        public abstract void log(String message);
    }
}
