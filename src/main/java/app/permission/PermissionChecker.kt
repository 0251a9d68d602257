/*
 * Reports whether CaptureUrlService is enabled as an accessibility service and whether it is
 * currently running. The context comes lazily from AppContextProvider on first use.
 * notificationManager is built while this object initializes, so the provider must already return
 * a Context the first time PermissionChecker is touched.
 */
package app.permission

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import android.text.TextUtils

import com.ixmerex.anti_phishing.services.CaptureUrlService

object PermissionChecker {
    val contextLazy = lazy(AppContextProvider)
    val TAG = PermissionChecker::class.java.simpleName

    init {
        println("PermissionChecker class invoked.")
    }

    val notificationManager = getContext().getSystemService(
        Context.NOTIFICATION_SERVICE
    ) as NotificationManager

    /**
     * The cast throws if the provider returns null or something that is not a Context.
     */
    fun getContext(): Context = contextLazy.value as Context

    fun isCaptureServiceEnabled(): Boolean {
        val expectedComponent = ComponentName(getContext(), CaptureUrlService::class.java)

        // Check if the accessibility service is enabled in Settings
        val enabledServices = Settings.Secure.getString(
            getContext().contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        )

        if (enabledServices != null) {
            // The setting is a colon-separated list of flattened component names, split here one
            // entry at a time.
            val splitter = TextUtils.SimpleStringSplitter(':').apply { setString(enabledServices) }

            while (splitter.hasNext()) {
                val component = ComponentName.unflattenFromString(splitter.next())
                // A matching entry still has to pass isServiceInEnabledList, a substring check on
                // the same setting, before true is returned.
                if (component != null && component == expectedComponent) {
                    // If the service is enabled, check the services list
                    return isServiceInEnabledList()
                }
            }
        }

        return false
    }

    fun isServiceInEnabledList(): Boolean {
        val services = Settings.Secure.getString(
            getContext().contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        )

        val expectedServiceName =
            getContext().packageName + "/" + CaptureUrlService::class.java.name
        return services != null && services.contains(expectedServiceName)
    }

    /** Whether a CaptureUrlService instance is running in this app. */
    @Suppress("DEPRECATION")
    fun isCaptureServiceRunning(): Boolean {
        val manager = getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE asks for every running service, and entries are matched by class name
        // only.
        return manager.getRunningServices(Int.MAX_VALUE)
            .any { it.service.className == CaptureUrlService::class.java.name }
    }
}
