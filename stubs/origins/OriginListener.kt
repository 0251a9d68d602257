// Stand-in for Firebase Analytics' internal per-origin listener (library piece no job reaches).
package origins

interface OriginListener {
    fun registerEventNames(eventNames: HashSet<*>?)
}
