/*
 * On each animation frame, writes the animator's current Int to the bar's progress and, as digits,
 * to the text.
 */
package plugin

import android.animation.ValueAnimator
import android.widget.TextView
import aris.hacker.launcher.view.progress.HorizontalBarProgressView

/** Moves a bar with its Int animator and shows the same value in its text. */
class ProgressTextUpdater(
    private val bar: HorizontalBarProgressView,
    private val text: TextView,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast needs an Int animator, such as ValueAnimator.ofInt.
        val value = animation.animatedValue as Int
        bar.progress = value
        text.text = value.toString()
    }
}
