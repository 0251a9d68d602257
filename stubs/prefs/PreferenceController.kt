// Stand-in for an unidentified library's preference switch controller (library piece no job reaches).
package prefs

class PreferenceController(@JvmField val key: String, @JvmField val store: Store) {
    abstract class Store {
        abstract fun setFlag(key: String, enabled: Boolean)
    }
}
