/*
 * Copies each animated Int into the ripple paint's alpha, so the animator's values belong in the 0
 * to 255 range.
 */
package app.location

import android.animation.ValueAnimator
import aris.hacker.launcher.view.RipplePulseRelativeLayout

class RippleAlphaListener(val layout: RipplePulseRelativeLayout) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val alpha = animator.animatedValue as Int
        layout.ripplePaint.alpha = alpha
    }
}
