// Stand-in for Compose UI's accessibility delegate as its attach listener sees it; a library piece no job reaches.
package platform

import android.os.Handler
import android.view.accessibility.AccessibilityManager

abstract class AccessibilityBridge(
    val accessibilityManager: AccessibilityManager,
    val handler: Handler,
) {
    abstract val accessibilityStateListener: AccessibilityManager.AccessibilityStateChangeListener
    abstract val touchExplorationListener: AccessibilityManager.TouchExplorationStateChangeListener
    abstract val pendingUpdate: Runnable
}
