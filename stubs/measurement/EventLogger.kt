// Stand-in for Firebase measurement's event logger (library piece no job reaches).
package measurement

import android.os.Bundle

abstract class EventLogger {
    abstract fun logEvent(origin: String, name: String, bundle: Bundle?, a: Boolean, b: Boolean, timestamp: Long)
}
