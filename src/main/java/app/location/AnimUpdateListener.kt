/*
 * Relays each animator frame to a view, casting both by kind: it either writes the value as
 * formatted text between prefix and suffix, or sets it as progress.
 */
package app.location

import android.animation.ValueAnimator
import android.view.View
import aris.hacker.launcher.view.NumberAnimTextView
import aris.hacker.launcher.view.progress.BarProgressView
import java.math.BigDecimal

// Kind 0 updates a NumberAnimTextView's text; any other kind updates a BarProgressView.
class AnimUpdateListener(
    val target: View,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                target as NumberAnimTextView
                // The animator must emit BigDecimal for kind 0 and Int otherwise, or these casts
                // throw ClassCastException.
                val value = animator.animatedValue as BigDecimal
                target.text = target.prefix + target.format(value) + target.suffix
            }
            else -> {
                target as BarProgressView
                target.progress = animator.animatedValue as Int
            }
        }
    }
}
