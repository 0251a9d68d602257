// Stand-in for Material's end-icon layout as its attach listener sees it; a library piece no job reaches.
package widget

import android.content.Context
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import androidx.core.view.accessibility.AccessibilityManagerCompat

abstract class AccessibleLayout(context: Context) : LinearLayout(context) {
    var touchExplorationListener: AccessibilityManagerCompat.TouchExplorationStateChangeListener? = null
    var accessibilityManager: AccessibilityManager? = null
}
