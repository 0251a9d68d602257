// Stand-in for Firebase Database's internal EventRegistration (library piece no job reaches).
package core

open class EventRegistration {
    @JvmField
    var repo: Any? = null
}
