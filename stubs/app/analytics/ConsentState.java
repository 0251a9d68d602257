// Stand-in for Firebase Analytics' internal consent settings (library piece no job reaches).
package app.analytics;

public abstract class ConsentState {
    public static ConsentState parse(int source, String consent) {
        return null;
    }

    public abstract boolean isGranted(ConsentType type);
}
