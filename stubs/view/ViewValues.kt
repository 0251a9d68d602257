// Stand-in for a Compose UI internal view-values helper (library piece no job reaches).
package view

import android.view.View

object ViewValues {
    @JvmStatic
    fun of(view: View): List<Any?> = emptyList()
}
