package app.listeners

import app.widget.AnimatedContentOwner
import app.chatbot.LocationMapFragment
import app.widget.ContentHolder

import android.animation.ValueAnimator
import android.view.View

// Shared animator listener; kind selects what the animated value drives.
class AnimatorUpdateHandler(val target: Any, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {

    /**
     * The view argument is not kept. This always builds a kind 2 handler, which casts target to
     * AnimatedContentOwner.
     */
    constructor(callback: AnimatedContentOwner, view: View) : this(callback, 2)

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val source = target
        when (kind) {
            0 -> { // PasswordField
                val field = source as PasswordField
                // The animator must produce Float values, or the cast throws.
                val alpha = animator.getAnimatedValue() as Float
                field.iconView.setAlpha(alpha)
            }

            1 -> { // LocationMapFragment
                val fragment = source as LocationMapFragment
                val fillCircle = fragment.highlightCircle
                if (fillCircle != null) {
                    // A startIcon value of 0 selects teal, and any other value selects amber.
                    val fillColor = if ((fragment.startIcon.value as Number).toInt() == 0) {
                        LocationMapFragment.HIGHLIGHT_TEAL
                    } else { LocationMapFragment.HIGHLIGHT_AMBER }
                    fillCircle.fillColor = fillColor
                }
                // highlightCircle is read again here, so each map call is skipped on its own when it
                // is null.
                val radiusCircle = fragment.highlightCircle
                if (radiusCircle != null) {
                    val animatedRadius = (fragment.endIcon.value as ValueAnimator).getAnimatedValue() as Float
                    radiusCircle.radius = animatedRadius.toDouble()
                }
            }

            else -> { // AnimatedContentOwner
                val callback = source as AnimatedContentOwner
                val content = callback.content
                val holder = content as ContentHolder
                // Each frame invalidates the content view's parent. That parent must be a View, or
                // the cast throws.
                val contentView = holder.contentView
                (contentView.getParent() as View).invalidate()
            }
        }
    }
}
