package app.view

import android.view.View
import com.ixmerex.anti_phishing.R

/** Lookups used while walking a view tree: the view's parent or the owner stored in its tag. */
class ViewLookup(val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        // Any kind other than 0 reads the tag; a parent or tag of another type yields null.
        when (kind) {
            0 -> {
                val parent = view.parent
                return parent as? View
            }
            else -> {
                val tag = view.getTag(R.id.view_tree_owner_tag)
                return tag as? ViewTreeOwner
            }
        }
    }

    companion object {
        @JvmField
        val PARENT = ViewLookup(0)

        @JvmField
        val TAG = ViewLookup(1)
    }
}
