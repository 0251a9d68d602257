// Stand-in for Firebase Analytics' internal consent type enum (library piece no job reaches).
package app.analytics;

public enum ConsentType {
    ANALYTICS_STORAGE
}
