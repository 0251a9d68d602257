// Stand-in for Firebase Analytics connector's AnalyticsConnectorListener (library piece no job reaches).
package analytics

import android.os.Bundle

interface AnalyticsListener {
    fun onMessageTriggered(i: Int, bundle: Bundle?)
}
