// Stand-in for AppCompat's CascadingMenuPopup fields its attach listener reads; a library piece no job reaches.
package menu

import android.view.ViewTreeObserver

abstract class CascadingPopup {
    lateinit var treeObserver: ViewTreeObserver
    abstract val layoutListener: ViewTreeObserver.OnGlobalLayoutListener
}
