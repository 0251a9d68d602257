// Stand-in for Firebase Analytics' internal app metadata parcel (library piece no job reaches).
package app.analytics;

public class AppInfo {
    public String appId;
    public String consent;
}
