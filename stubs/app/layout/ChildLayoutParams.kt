// Stand-in for CoordinatorLayout.LayoutParams (library piece no job reaches).
package app.layout

interface ChildLayoutParams {
    val behavior: Any?
}
