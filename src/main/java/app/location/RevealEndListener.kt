package app.location

import android.animation.Animator
import anim.SimpleAnimatorListener

class RevealEndListener : SimpleAnimatorListener() {

    /**
     * Always the no-op action, so finishing the reveal does nothing.
     */
    val onRevealEnd: () -> Unit = DrawableLoadCallback.NoopAction

    override fun onAnimationEnd(animation: Animator) {
        onRevealEnd()
    }
}
