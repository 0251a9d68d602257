/*
 * Logs when the status view's blink starts and, when it ends, removes the animation from that
 * view.
 */
package app.chatbot

import android.util.Log
import android.view.animation.Animation
import com.ixmerex.anti_phishing.fragments.ActivationFragment

/** Listener of the status view's blink (ActivationClickListener); kind 0 clears the animation when it ends. */
class BlinkAnimationListener(val fragment: ActivationFragment, val kind: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        Log.d(fragment.simpleName, "status blink started")
    }

    override fun onAnimationEnd(animation: Animation) {
        // The animation can end after the fragment's view is gone; the view check keeps binding
        // from being touched then.
        if (fragment.view != null) fragment.binding.statusView.clearAnimation()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
