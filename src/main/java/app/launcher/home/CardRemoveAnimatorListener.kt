/*
 * When the card's animation ends, detaches the card from its parent and clears the activity's
 * floating card and showing flag; the other callbacks do nothing.
 */
package app.launcher.home

import android.animation.Animator
import android.view.ViewGroup
import aris.hacker.launcher.ui.HomeActivity
import com.google.android.material.card.MaterialCardView

class CardRemoveAnimatorListener(private val activity: HomeActivity, private val card: MaterialCardView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        (card.parent as ViewGroup?)?.removeView(card)
        activity.floatingCard = null
        activity.isCardShowing = false
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {
    }
}
