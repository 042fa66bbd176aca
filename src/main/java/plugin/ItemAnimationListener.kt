/*
 * Hands an item to its ProgressPlugin for counting once the item's animation ends.
 */
package plugin

import android.animation.Animator
import android.view.ViewGroup

/** When an item's scale-in ends, starts its counting. */
class ItemAnimationListener(
    private val plugin: ProgressPlugin,
    private val item: ViewGroup,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Animator.cancel also reports onAnimationEnd, so a cancelled scale-in starts the counting
     * too.
     */
    override fun onAnimationEnd(animation: Animator) {
        plugin.startCounting(item)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
