/*
 * Thread-safe in-memory key-value store; each instance has its own map, and instance is the shared
 * one.
 */
package app.core

import java.util.concurrent.ConcurrentHashMap

/** The app's small preference store (e.g. "cache_pref_country": the country the user pinned). */
class PreferencesStore {
    private val entries = ConcurrentHashMap<String, Any>()

    fun get(key: String): Any? = entries[key]

    /** Stores [value] under [key]; null removes the entry. */
    fun put(key: String, value: Any?) {
        // ConcurrentHashMap rejects null values, so a null is turned into a removal.
        if (value == null) entries.remove(key) else entries[key] = value
    }

    companion object {
        @JvmStatic
        val instance = PreferencesStore()
    }
}
