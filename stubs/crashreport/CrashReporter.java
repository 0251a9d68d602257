// Stand-in for CustomActivityOnCrash's private static application field (read, never used, by CrashButtonListener).
package crashreport;

import android.app.Application;

public final class CrashReporter {
    public static Application application;
}
