// Stand-in for Firebase Analytics' internal parcelable Bundle wrapper (library piece no job reaches).
package app.analytics;

import android.os.Bundle;

public class BundleWrapper {
    public final Bundle bundle;

    public BundleWrapper(Bundle bundle) {
        this.bundle = bundle;
    }
}
