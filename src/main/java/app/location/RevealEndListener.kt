/*
 * Calls onRevealEnd when an animation ends, but that is fixed to the no-op action, so nothing
 * happens.
 */
package app.location

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class RevealEndListener : AnimatorListenerAdapter() {

    val onRevealEnd: () -> Unit = DrawableLoadCallback.NoopAction

    override fun onAnimationEnd(animation: Animator) {
        onRevealEnd()
    }
}
