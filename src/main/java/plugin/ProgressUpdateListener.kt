/*
 * Feeds each animation frame to a target chosen by mode. Modes 0 and 1 both set a bar view's
 * progress from an Int value. Any other mode treats the target as a ripple layout, applies a Float
 * value only when it is above zero, and redraws. The animator's value type must match the mode, or
 * the casts throw.
 */
package plugin

import android.animation.ValueAnimator
import android.view.View
import aris.hacker.launcher.view.RipplePulseRelativeLayout
import aris.hacker.launcher.view.progress.BarProgressView

class ProgressUpdateListener(
    private val target: View,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                (target as BarProgressView).progress = animation.animatedValue as Int
            }

            1 -> {
                (target as BarProgressView).progress = animation.animatedValue as Int
            }

            else -> {
                (target as RipplePulseRelativeLayout).apply {
                    val value = animation.animatedValue as Float
                    if (value > 0) {
                        updateRipple(rippleBounds, value)
                        invalidate()
                    }
                }
            }
        }
    }
}
