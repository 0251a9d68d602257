// Stand-in for Firebase Analytics' internal connector handle (library piece no job reaches).
package analytics

interface ConnectorHandle {
    fun registerEventNames(eventNames: HashSet<*>?)
}
