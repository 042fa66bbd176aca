package plugin

import android.animation.Animator
import android.view.ViewGroup

/**
 * When a row's scale-in ends, starts its random progress cycle; this first step does not check
 * isResumed.
 */
class ProgressRestartListener(
    private val plugin: ProgressBarsPlugin,
    private val group: ViewGroup,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        plugin.animateBarRandom(group)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
