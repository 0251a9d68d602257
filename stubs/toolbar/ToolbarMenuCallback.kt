// Stand-in for Toolbar's internal ActionMenuView click listener (library piece no job reaches).
package toolbar

open class ToolbarMenuCallback {
    @JvmField
    var toolbar: Any? = null
}
