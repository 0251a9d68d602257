// Stand-in for Material's ExtendedFloatingActionButton.Size (library piece no job reaches).
package fab

import android.view.ViewGroup

interface FabSize {
    fun getFabCollapsedPadding(): Int
    fun getFabCollapsedSize(): Int
    fun getFabPadding(): Int
    fun getFabSize(): Int
    fun createLayoutParams(): ViewGroup.LayoutParams
}
