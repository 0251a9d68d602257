// Stand-in for AppCompat's StandardMenuPopup fields its attach listener reads; a library piece no job reaches.
package menu

import android.view.ViewTreeObserver

abstract class StandardPopup {
    lateinit var treeObserver: ViewTreeObserver
    abstract val layoutListener: ViewTreeObserver.OnGlobalLayoutListener
}
