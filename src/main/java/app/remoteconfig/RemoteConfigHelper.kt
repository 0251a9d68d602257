package app.remoteconfig

import remoteconfig.RemoteConfigClient

import remoteconfig.ConfigParameterReader
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings

import org.json.JSONArray
import org.json.JSONException

/**
 * Helper object to manage remote configuration operations.
 */
object RemoteConfigHelper {
    /**
     * Assigned by init below, before any method here runs.
     */
    lateinit var remoteConfig: RemoteConfigClient
    val TAG = RemoteConfigHelper::class.simpleName

    // On first use: a 12-hour minimum fetch interval, one fetch-and-activate, then the client.
    init {
        val config = FirebaseRemoteConfig.getInstance()
        config.setConfigSettingsAsync(remoteConfigSettings(FetchIntervalConfigurer))
        @Suppress("UNCHECKED_CAST")
        (config.fetchAndActivate() as Task<Any?>).addOnCompleteListener(RemoteConfigFetchListener())
        remoteConfig = RemoteConfigClient(config)
    }

    fun fetchUrls(): ArrayList<String> {
        val store = remoteConfig.parameterHandler
        // Look up the activated parameters first
        val active = store.activeCache

        // Listeners are notified only when the active value is used, never for a default.
        var value = ConfigParameterReader.readString(active, "urls_dummy")
        if (value != null) {
            store.notifyListeners("urls_dummy", active.loadContainer())
        } else {
            // Fall back to the default parameters
            value = ConfigParameterReader.readString(store.defaultsCache, "urls_dummy")
            if (value == null) {
                value = ""
                ConfigParameterReader.logMissingValue("urls_dummy", "String")
            }
        }

        // An empty value is an empty list (the JSONArray constructor throws on an empty string).
        val jsonArray = JSONArray(value.ifEmpty { "[]" })
        val result = ArrayList<String>()
        for (i in 0 until jsonArray.length()) {
            // Each element must be an object with "url" and "desc", or get() throws JSONException.
            // Example: [{"url":"a.com","desc":"x"}] prints "a.com by x" and yields ["a.com"].
            val urlObject = jsonArray.getJSONObject(i)
            val url = urlObject.get("url")
            val desc = urlObject.get("desc")
            val data: String = "$url by $desc"
            println(data)
            result.add(urlObject.get("url").toString())
        }
        return result
    }

    /**
     * Reads the filter version from remote config.
     */
    fun getFilterVersion(): Long {
        val store = remoteConfig.parameterHandler
        // Look up the activated parameters first
        val active = store.activeCache

        var v: Long? = null
        val entry = active.loadContainer()
        if (entry != null) {
            try {
                // A missing or non-numeric value throws JSONException and is treated as absent.
                v = entry.configs.getLong("filter_version")
            } catch (e: JSONException) {
                v = null
            }
        }

        if (v != null) {
            store.notifyListeners("filter_version", active.loadContainer())
            return v
        }

        // Fallback to default parameters
        val defEntry = store.defaultsCache.loadContainer()
        var defV: Long? = null
        if (defEntry != null) {
            try {
                defV = defEntry.configs.getLong("filter_version")
            } catch (e: JSONException) {
                defV = null
            }
        }

        // Returns 0 when neither the active nor the default parameters hold a readable value.
        return defV ?: run {
            ConfigParameterReader.logMissingValue("filter_version", "Long")
            0L
        }
    }

    fun updateMachineLearningDecision() {
        val store = remoteConfig.parameterHandler
        val active = store.activeCache

        var value = ConfigParameterReader.readString(active, "machine_learning_decision")
        if (value != null) {
            // Only a value matching TRUE_PATTERN or FALSE_PATTERN counts as set. Anything else
            // falls through to the defaults.
            if (ConfigParameterReader.TRUE_PATTERN.matcher(value).matches()) {
                store.notifyListeners("machine_learning_decision", active.loadContainer())
                return
            } else if (ConfigParameterReader.FALSE_PATTERN.matcher(value).matches()) {
                store.notifyListeners("machine_learning_decision", active.loadContainer())
                return
            }
        }
        // Active value missing or not a boolean: check the defaults
        value = ConfigParameterReader.readString(store.defaultsCache, "machine_learning_decision")
        if (value == null ||
            (!ConfigParameterReader.TRUE_PATTERN.matcher(value).matches() &&
                !ConfigParameterReader.FALSE_PATTERN.matcher(value).matches())
        ) {
            ConfigParameterReader.logMissingValue("machine_learning_decision", "Boolean")
        }
    }
}
