// Stand-in for AppCompat's SupportActionModeWrapper with its package-private wrapped mode (library piece no job reaches).
package actionmode

import android.content.Context
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.SupportActionModeWrapper

open class ModeWrapper(context: Context, @JvmField val mode: ActionMode) : SupportActionModeWrapper(context, mode)
