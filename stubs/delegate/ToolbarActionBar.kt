// Stand-in for AppCompat's internal ToolbarActionBar and its window callback (library piece no job reaches).
package delegate

import android.view.Window

open class ToolbarActionBar(@JvmField val host: Host) {
    open class Host(@JvmField val callback: Window.Callback)
}
