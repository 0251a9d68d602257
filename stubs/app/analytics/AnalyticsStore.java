// Stand-in for Firebase Analytics' internal local store (library piece no job reaches).
package app.analytics;

public abstract class AnalyticsStore {
    public abstract Object loadEntries(String appId);
}
