// Stand-in for AndroidX Fragment's internal FragmentTransitionImpl (library piece no job reaches).
package androidx.fragment.app

import android.graphics.Rect
import android.view.View

open class C0_2 {
    companion object {
        @JvmStatic
        fun j(view: View, rect: Rect) {
        }
    }
}
