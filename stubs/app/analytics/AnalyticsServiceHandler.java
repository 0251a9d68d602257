// Stand-in for Firebase Analytics' internal measurement service binder (library piece no job reaches).
package app.analytics;

public class AnalyticsServiceHandler {
    public AnalyticsEngine engine;
}
