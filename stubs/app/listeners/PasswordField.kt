// Stand-in for Material's DropdownMenuEndIconDelegate internals (TextInputLayout dropdown end icon; library piece no job reaches).
package app.listeners

import android.view.View

open class PasswordField(val iconView: View) {
    var hasFocus = false
    var expandPending = false
    open fun refreshState() {}
    open fun setExpanded(expanded: Boolean) {}
    open fun handleClick() {}
}
