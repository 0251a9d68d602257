// Stand-in for Material's PasswordToggleEndIconDelegate internals (TextInputLayout password toggle; library piece no job reaches).
package app.listeners

import android.widget.EditText

open class VisibilityToggle {
    var editText: EditText? = null
    open fun refreshState() {}
}
