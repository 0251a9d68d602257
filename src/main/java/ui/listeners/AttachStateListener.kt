/*
 * Routes view attach and detach events to an owner chosen by kind, casting target to that owner's
 * type. Kinds 1 and 2 register accessibility listeners on attach and remove them on detach, while
 * kinds 3 and above act only on detach: releasing a composition, cancelling a job, or unhooking a
 * popup's layout listener. Kinds 0, 4, 5 and the default remove this listener from the view, so
 * each fires once.
 */
package ui.listeners

import accessibility.TouchExplorationListenerWrapper

import android.view.View

import coroutine.CancellableJob

import menu.CascadingPopup
import menu.StandardPopup

import platform.AccessibilityBridge
import platform.ComposeHostView

import sequence.SequenceUtils

import view.AncestorStep

import widget.AccessibleLayout

// Attach/detach handling for several owners, selected by kind.
class AttachStateListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0 -> {
                // The draw listener is added on the first attach, and this listener then removes
                // itself so it is not added again.
                view.viewTreeObserver.addOnDrawListener(target as DrawListener)
                view.removeOnAttachStateChangeListener(this)
            }
            1 -> with(target as AccessibleLayout) {
                // Without a touch-exploration listener nothing is registered.
                val explorationListener = touchExplorationListener ?: return@with
                accessibilityManager?.run {
                    // Checks the layout's own attach state, so a layout that is not attached gets
                    // no listener.
                    if (isAttachedToWindow) {
                        addTouchExplorationStateChangeListener(TouchExplorationListenerWrapper(explorationListener))
                    }
                }
            }
            2 -> {
                target as AccessibilityBridge
                with(target.accessibilityManager) {
                    addAccessibilityStateChangeListener(target.accessibilityStateListener)
                    addTouchExplorationStateChangeListener(target.touchExplorationListener)
                }
            }
            else -> {}
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            0 -> {
                view.removeOnAttachStateChangeListener(this)
            }
            1 -> with(target as AccessibleLayout) {
                val explorationListener = touchExplorationListener ?: return@with
                accessibilityManager?.removeTouchExplorationStateChangeListener(TouchExplorationListenerWrapper(explorationListener))
            }
            2 -> {
                target as AccessibilityBridge
                // Drops any pending update before the listeners are removed.
                target.handler.removeCallbacks(target.pendingUpdate)
                with(target.accessibilityManager) {
                    removeAccessibilityStateChangeListener(target.accessibilityStateListener)
                    removeTouchExplorationStateChangeListener(target.touchExplorationListener)
                }
            }
            3 -> {
                target as ComposeHostView
                // Dispose only when no ancestor view carries a true flag under this tag.
                val withinPool = SequenceUtils.generate(target.parent, AncestorStep.next)
                    .any { it is View && it.getTag(2131296592) as? Boolean ?: false }
                if (!withinPool) {
                    target.composition?.dispose()
                    target.composition = null
                    // Requests layout after the composition is gone.
                    target.requestLayout()
                }
            }
            4 -> {
                view.removeOnAttachStateChangeListener(this)
                (target as CancellableJob).cancel(null)
            }
            5 -> {
                target as CascadingPopup
                view.let {
                    target.treeObserver?.let { observer ->
                        if (!observer.isAlive) target.treeObserver = it.viewTreeObserver
                        target.treeObserver.removeGlobalOnLayoutListener(target.layoutListener)
                    }
                    view.removeOnAttachStateChangeListener(this)
                }
            }
            else -> {
                target as StandardPopup
                view.let {
                    target.treeObserver?.let { observer ->
                        if (!observer.isAlive) target.treeObserver = it.viewTreeObserver
                        target.treeObserver.removeGlobalOnLayoutListener(target.layoutListener)
                    }
                    view.removeOnAttachStateChangeListener(this)
                }
            }
        }
    }
}
