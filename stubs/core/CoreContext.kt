// Stand-in for Firebase Database's internal core Context (library piece no job reaches).
package core

open class CoreContext {
    @JvmField
    var eventTarget: Any? = null

    open fun logger(component: String): Any? = null
}
