// Stand-in for Firebase measurement's error-event callback (library piece no job reaches).
package measurement

import android.os.Bundle

interface EventHandler {
    fun logErrorEvent(origin: String?, name: String?, bundle: Bundle?)
}
