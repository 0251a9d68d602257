/*
 * Stores the state's name as a string under one key of a fixed preferences file, and maps it back
 * by name on read.
 */
package status

import android.content.Context
import state.ServiceState

/**
 * The monitor service's run state, kept in the app preferences so it outlives the process: the
 * service records it when it starts and stops, Dispatcher reads it before sending an action, and
 * it tells the boot receiver whether to start the service again. Never recorded reads as STOPPED.
 */
object ServiceStatus {
    private const val PREFS = "com.ixmerex.anti_phishing_preferences"
    private const val KEY = "MONITOR_SERVICE.STATE"

    @JvmStatic
    fun current(context: Context): ServiceState {
        val name = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
        // A missing key, or a name no constant has (such as one left by a renamed constant), falls
        // back to STOPPED.
        return ServiceState.values().firstOrNull { it.name == name } ?: ServiceState.STOPPED
    }

    @JvmStatic
    fun record(context: Context, state: ServiceState) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, state.name).apply()
    }
}
