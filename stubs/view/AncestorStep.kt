// Stand-in for the parent-step lambda of AndroidX's view-ancestor sequence; a library piece no job reaches.
package view

import android.view.ViewParent

object AncestorStep {
    @JvmField
    val next: (ViewParent) -> ViewParent? = { it.parent }
}
