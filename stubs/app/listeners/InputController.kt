// Stand-in for Material's ClearTextEndIconDelegate internals (TextInputLayout clear-text end icon; library piece no job reaches).
package app.listeners

import android.widget.EditText

open class InputController {
    var editText: EditText? = null
    open fun refreshState() {}
    open fun updateVisibility(visible: Boolean) {}
    open fun computeVisibility(): Boolean = false
}
