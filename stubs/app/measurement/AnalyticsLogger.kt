// Stand-in for Firebase's internal AnalyticsConnector as Crashlytics uses it (library piece no job reaches).
package app.measurement

import android.os.Bundle

interface AnalyticsLogger {
    fun logEvent(origin: String, name: String, params: Bundle?)
}
