/*
 * Holds one app-wide Firebase Analytics instance and forwards events to it, taking the parameters
 * before the name.
 */
package app.filter

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

object AnalyticsHolder {
    @JvmField
    val analytics: FirebaseAnalytics = Firebase.analytics

    @JvmStatic
    fun logEvent(params: Bundle, name: String) = analytics.logEvent(name, params)
}
