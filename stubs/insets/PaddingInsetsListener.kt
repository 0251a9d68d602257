// Stand-in for Material's internal ViewUtils.OnApplyWindowInsetsListener (library piece no job reaches).
package insets

import android.view.View
import viewcompat.InsetsSnapshot

interface PaddingInsetsListener {
    fun onApplyInsetsWithPadding(view: View?, insets: InsetsSnapshot?, padding: InitialPadding?): InsetsSnapshot?
}
