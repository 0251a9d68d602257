// Stand-in for AndroidX core ViewCompat's internal static state (library piece no job reaches).
package viewcompat

object ViewCompatState {
    @JvmField
    var viewMap: Any? = null
}
