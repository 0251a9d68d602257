// Stand-in for AndroidX core's ViewCompat with its internal view map (library piece no job reaches).
package app.view

object ViewSupport {
    @JvmField
    var viewMap: MutableMap<Any?, Any?>? = null
}
