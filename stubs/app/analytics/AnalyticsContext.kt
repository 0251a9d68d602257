// Stand-in for Google Analytics' internal service context (zzap-style holder; library piece no job reaches).
package app.analytics

import android.content.Context

class AnalyticsContext(@JvmField val monitor: AnalyticsMonitor) {
    companion object {
        @JvmStatic
        fun obtain(context: Context, first: Any?, second: Any?): AnalyticsContext = AnalyticsContext(AnalyticsMonitor())

        @JvmStatic
        fun checkInitialized(monitor: AnalyticsMonitor) {
        }
    }
}
