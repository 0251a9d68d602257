// Stand-in for Firebase's internal AnalyticsConnector (library piece no job reaches).
package analytics

import android.os.Bundle

interface AnalyticsLogger {
    fun logEvent(origin: String, name: String, params: Bundle?)
}
