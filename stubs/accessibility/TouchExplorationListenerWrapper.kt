// Stand-in for AndroidX core's AccessibilityManagerCompat touch-exploration listener wrapper; a library piece no job reaches.
package accessibility

import android.view.accessibility.AccessibilityManager
import androidx.core.view.accessibility.AccessibilityManagerCompat

/**
 * Unlike the AndroidX wrapper, which compares equal to any wrapper of the same listener, this stub
 * keeps identity equality.
 */
class TouchExplorationListenerWrapper(
    private val listener: AccessibilityManagerCompat.TouchExplorationStateChangeListener,
) : AccessibilityManager.TouchExplorationStateChangeListener {
    override fun onTouchExplorationStateChanged(enabled: Boolean) = listener.onTouchExplorationStateChanged(enabled)
}
