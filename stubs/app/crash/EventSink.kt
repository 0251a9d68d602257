// Stand-in for Crashlytics' internal analytics event receiver (library piece no job reaches).
package app.crash

import android.os.Bundle

interface EventSink {
    fun logAppOpen(bundle: Bundle?)
}
