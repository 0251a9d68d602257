// Stand-in for FirebaseRemoteConfig as RemoteConfigHelper's inlined getters see it (its hidden parameter handler and config caches), over the public stand-in's values.
package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

/**
 * The stand-in fetches nothing, so the active cache is empty and the default cache holds the
 * in-app defaults of [config].
 */
class RemoteConfigClient(@JvmField val config: FirebaseRemoteConfig) {
    @JvmField
    val parameterHandler = ParameterHandler(config)

    class ParameterHandler(config: FirebaseRemoteConfig) {
        @JvmField
        val activeCache = ConfigCache { null }

        @JvmField
        val defaultsCache = ConfigCache {
            val configs = JSONObject()
            config.getKeysByPrefix("").forEach { configs.put(it, config.getString(it)) }
            configs
        }

        /** Real SDK: tells personalization listeners that an active value was read; none here. */
        fun notifyListeners(key: String, container: ConfigContainer?) {}
    }

    class ConfigCache(private val source: () -> JSONObject?) {
        fun loadContainer(): ConfigContainer? = source()?.let { ConfigContainer(it) }
    }

    class ConfigContainer(@JvmField val configs: JSONObject)
}
