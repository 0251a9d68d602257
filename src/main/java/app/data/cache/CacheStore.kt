/*
 * In-memory key-value cache whose entries outlive any instance but not the process.
 */
package app.data.cache

import java.util.concurrent.ConcurrentHashMap

/**
 * The app's key-value cache (e.g. "cache_confirmed": the last list from api/attack). Every instance
 * shares one process-wide map, so the static [get] sees what the Koin singleton stored.
 */
class CacheStore {
    operator fun get(key: String): Any? = entries[key]

    /** Stores [value] under [key]; null removes the entry. */
    fun put(key: String, value: Any?) {
        // ConcurrentHashMap cannot hold null, so null removes the entry, and a later read of that
        // key yields null.
        if (value == null) entries.remove(key) else entries[key] = value
    }

    companion object {
        private val entries = ConcurrentHashMap<String, Any>()

        /**
         * Static read of the same map, for callers with no instance at hand.
         */
        fun get(key: String): Any? = entries[key]
    }
}
