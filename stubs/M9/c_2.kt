// Stand-in for androidx.viewbinding's ViewBindings (not served; obfuscated name M9.c_2): findChildViewById.
package M9

import android.view.View
import android.view.ViewGroup

object c_2 {
    /** The view with [id] among [rootView]'s children (not the root itself), or null. */
    @JvmStatic
    fun <T : View> c(rootView: View, id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<T>(id)
            if (view != null) return view
        }
        return null
    }
}
