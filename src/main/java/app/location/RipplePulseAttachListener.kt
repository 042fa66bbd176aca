/*
 * Works only with RipplePulseRelativeLayout. Attaching does nothing; on detach the view is cast,
 * so any other view type throws there.
 */
package app.location

import android.view.View
import aris.hacker.launcher.view.RipplePulseRelativeLayout

/**
 * Ends the ripple's pulse once its layout leaves the window, so the endless animators stop.
 */
class RipplePulseAttachListener : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
    }

    override fun onViewDetachedFromWindow(view: View) {
        (view as RipplePulseRelativeLayout).stopPulse()
    }
}
