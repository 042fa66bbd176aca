/*
 * Runnable callback that starts the bling view fading out and back in without end and then shows
 * the encrypt button; EncryptingPlugin hands it to the terminal window's open call.
 */
package plugin

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

class BlingAnimationStarter(val plugin: EncryptingPlugin) :
    () -> Unit {
    override fun invoke() {
        val blingAnim = AlphaAnimation(1f, 0f)
        blingAnim.interpolator = AccelerateInterpolator()
        blingAnim.duration = 500L
        // REVERSE with INFINITE repeats sends alpha from 1 to 0 and back again, each leg taking
        // 500 ms.
        blingAnim.repeatMode = Animation.REVERSE
        blingAnim.repeatCount = Animation.INFINITE
        plugin.bling.startAnimation(blingAnim)
        plugin.encryptBtn.visibility = View.VISIBLE
    }

}
