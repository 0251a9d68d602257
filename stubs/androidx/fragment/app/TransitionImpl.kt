// Stand-in for AndroidX Fragment's internal FragmentTransitionImpl (library piece no job reaches).
package androidx.fragment.app

import android.graphics.Rect
import android.view.View

open class TransitionImpl {
    companion object {
        /**
         * Leaves rect unchanged here, unlike FragmentTransitionImpl, which fills it with the
         * view's bounds on screen.
         */
        @JvmStatic
        fun getBoundsOnScreen(view: View, rect: Rect) {
        }
    }
}
