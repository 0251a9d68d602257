// Stand-in for ExtendedFloatingActionButton's package-private collapsed size getters (library piece no job reaches).
package app.bridge

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * Both always give 0 here, unlike ExtendedFloatingActionButton, which derives them from its icon
 * size and padding.
 */
fun ExtendedFloatingActionButton.getCollapsedSize(): Int = 0

fun ExtendedFloatingActionButton.getCollapsedPadding(): Int = 0
