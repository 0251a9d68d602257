// Stand-in for BottomAppBar's private inset fields, animators and layout methods (library piece no job reaches).
package app.core

import android.animation.Animator
import com.google.android.material.bottomappbar.BottomAppBar
import java.util.WeakHashMap

private val bottomInsets = WeakHashMap<BottomAppBar, Int>()
private val rightInsets = WeakHashMap<BottomAppBar, Int>()
private val leftInsets = WeakHashMap<BottomAppBar, Int>()

val BottomAppBar.q0: Boolean get() = false
val BottomAppBar.r0: Boolean get() = false
val BottomAppBar.s0: Boolean get() = false

var BottomAppBar.w0: Int
    get() = bottomInsets[this] ?: 0
    set(value) { bottomInsets[this] = value }

var BottomAppBar.x0: Int
    get() = rightInsets[this] ?: 0
    set(value) { rightInsets[this] = value }

var BottomAppBar.y0: Int
    get() = leftInsets[this] ?: 0
    set(value) { leftInsets[this] = value }

val BottomAppBar.h0: Animator? get() = null
val BottomAppBar.i0: Animator? get() = null

fun BottomAppBar.E() {
}

fun BottomAppBar.F() {
}
