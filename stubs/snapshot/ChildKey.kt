// Stand-in for Firebase Database's internal ChildKey (library piece no job reaches).
package snapshot

class ChildKey(@JvmField val key: String) {
    companion object {
        @JvmField
        val priorityKey = ChildKey(".priority")

        /**
         * Always makes a new plain key, while Firebase returns shared keys for special names and
         * integer keys for numbers.
         */
        @JvmStatic
        fun fromString(key: String): ChildKey = ChildKey(key)
    }
}
