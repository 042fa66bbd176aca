/*
 * On animation end, writes prefix, endNumber and suffix directly, skipping the format call that
 * per-frame updates use.
 */
package app.location

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import aris.hacker.launcher.view.NumberAnimTextView

class NumberEndListener(val view: NumberAnimTextView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.text = view.prefix + view.endNumber + view.suffix
    }
}
