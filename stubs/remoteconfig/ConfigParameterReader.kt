// Stand-in for Firebase Remote Config's ConfigGetParameterHandler helpers (string lookup in a cache, missing-value log, boolean patterns) that RemoteConfigHelper inlines.
package remoteconfig

import android.util.Log
import java.util.regex.Pattern
import org.json.JSONException

object ConfigParameterReader {
    @JvmField
    val TRUE_PATTERN: Pattern = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE)

    @JvmField
    val FALSE_PATTERN: Pattern = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE)

    /** The value of key in the cache, or null when the cache or the key is absent. */
    @JvmStatic
    fun readString(cache: RemoteConfigClient.ConfigCache, key: String): String? {
        val container = cache.loadContainer() ?: return null
        return try {
            container.configs.getString(key)
        } catch (e: JSONException) {
            null
        }
    }

    @JvmStatic
    fun logMissingValue(key: String, type: String) {
        Log.w("FirebaseRemoteConfig", "No value of type '$type' exists for parameter key '$key'.")
    }
}
