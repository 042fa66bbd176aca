/*
 * Shows a spinner panel whose centre image pulses while a ring turns. start invokes onStart itself
 * instead of calling the base start, then launches both endless animations. Nothing is cached, so
 * views are found by id inside start.
 */
package plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import aris.hacker.launcher.R

class SpinnerPlugin(context: Context) : MonitorPluginBase(context) {

    override fun start(onStart: () -> Unit) {
        onStart.invoke()
        // Alpha goes from 0 to 1 over 1000 ms, then back in reverse, so one full pulse takes 2000
        // ms.
        val fadeIn = AlphaAnimation(0f, 1f).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
            interpolator = LinearInterpolator()
        }
        view.findViewById<ImageView>(R.id.p40_track_center).startAnimation(fadeIn)

        // Turns the ring counterclockwise about its centre once every 6000 ms, restarting forever.
        val rotateAnimation: Animation = RotateAnimation(
            0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.duration = 6000
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.repeatMode = Animation.RESTART
        view.findViewById<ImageView>((R.id.p40_track_c1))
            .startAnimation(rotateAnimation)
    }

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.layout_plugin_40, parent, false)
}
