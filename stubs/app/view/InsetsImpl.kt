// Stand-in for AndroidX core's internal WindowInsetsCompat.Impl (library piece no job reaches).
package app.view

open class InsetsImpl {
    open fun isConsumed(): Boolean = false
}
