/*
 * Derives the settings file name as the package name plus "_preferences", which is the name
 * AndroidX default preferences use.
 */
package prefs

import android.content.Context

/**
 * The name of the app's settings file, the default preferences file that the settings screen
 * writes ("com.ixmerex.anti_phishing_preferences").
 */
object PrefsNames {
    @JvmStatic
    fun prefDispatchFile(context: Context): String = context.packageName + "_preferences"
}
