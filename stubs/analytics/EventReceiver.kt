// Stand-in for Firebase Crashlytics' AnalyticsEventReceiver (library piece no job reaches).
package analytics

import android.os.Bundle

interface EventReceiver {
    fun logAnalyticsEvent(bundle: Bundle, name: String)
}
