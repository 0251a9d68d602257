// Stand-in for BottomAppBar's private inset fields, animators and layout methods (library piece no job reaches).
package app.core

import android.animation.Animator
import com.google.android.material.bottomappbar.BottomAppBar
import java.util.WeakHashMap

private val bottomInsets = WeakHashMap<BottomAppBar, Int>()
private val rightInsets = WeakHashMap<BottomAppBar, Int>()
private val leftInsets = WeakHashMap<BottomAppBar, Int>()

val BottomAppBar.paddingBottomSystemWindowInsets: Boolean get() = false
val BottomAppBar.paddingLeftSystemWindowInsets: Boolean get() = false
val BottomAppBar.paddingRightSystemWindowInsets: Boolean get() = false

var BottomAppBar.bottomInset: Int
    get() = bottomInsets[this] ?: 0
    set(value) { bottomInsets[this] = value }

var BottomAppBar.rightInset: Int
    get() = rightInsets[this] ?: 0
    set(value) { rightInsets[this] = value }

var BottomAppBar.leftInset: Int
    get() = leftInsets[this] ?: 0
    set(value) { leftInsets[this] = value }

val BottomAppBar.modeAnimator: Animator? get() = null
val BottomAppBar.attachAnimator: Animator? get() = null

/**
 * Both do nothing here, whereas BottomAppBar positions its action menu and sets its fab cutout and
 * fab offset.
 */
fun BottomAppBar.setActionMenuViewPosition() {
}

fun BottomAppBar.setCutoutStateAndTranslateFab() {
}
