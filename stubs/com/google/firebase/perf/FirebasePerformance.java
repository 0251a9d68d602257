// Stand-in for Firebase Performance's FirebasePerformance (public API, not served): traces are kept in memory only; nothing is sent.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();
    /**
     * In-memory only and read by nothing else; the real setting persists across app launches.
     */
    private boolean enabled = true;

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }

    public static Trace startTrace(String traceName) {
        Trace trace = new Trace(traceName);
        trace.start();
        return trace;
    }

    public synchronized boolean isPerformanceCollectionEnabled() {
        return enabled;
    }

    public synchronized void setPerformanceCollectionEnabled(boolean enable) {
        enabled = enable;
    }
}
