// Stand-in for AndroidX core's WindowInsetsCompat (library piece no job reaches).
package app.view

open class InsetsState {
    @JvmField
    var impl: InsetsImpl = InsetsImpl()

    /**
     * Always 0, whereas WindowInsetsCompat reports its Impl's inset.
     */
    fun topInset(): Int = 0
}
