// Stand-in for CoordinatorLayout.LayoutParams and its Behavior's insets hook (library piece no job reaches).
package app.layout

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.view.InsetsState

interface ChildLayoutParams {
    val behavior: Behavior?

    interface Behavior {
        fun onApplyWindowInsets(parent: CoordinatorLayout, child: View, insets: InsetsState): InsetsState
    }
}
