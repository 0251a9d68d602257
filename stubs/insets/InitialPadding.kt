// Stand-in for Material's internal ViewUtils.RelativePadding (library piece no job reaches).
package insets

open class InitialPadding(
    @JvmField var start: Int = 0,
    @JvmField var top: Int = 0,
    @JvmField var end: Int = 0,
    @JvmField var bottom: Int = 0
)
