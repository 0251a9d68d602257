// Stand-in for AndroidX core's OnApplyWindowInsetsListener (library piece no job reaches).
package app.view

import android.view.View

interface InsetsListener {
    fun onApplyWindowInsets(view: View, u: InsetsState): InsetsState
}
