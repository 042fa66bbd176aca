/*
 * Animates each row of a progress group, each holding a bar and a label, toward random values in a
 * loop. start scales the rows in one after another. Each finished scale-in hands its row to
 * animateBarRandom, which animates from the current value to a new random one. It then chains
 * itself again on end while the plugin is resumed. Once the plugin is not resumed the chain
 * lapses, and resume restarts it only when isAnimating is set.
 */
package plugin

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import aris.hacker.launcher.R
import aris.hacker.launcher.view.progress.HorizontalBarProgressView
import java.util.Random
import kotlin.math.abs

/**
 * Linear progress bars.
 *
 * Each bar is repeatedly animated to a random value.
 * [layout_plugin_39][R.layout.layout_plugin_39]
 */
class ProgressBarsPlugin(context: Context) : MonitorPluginBase(context) {

    override fun applyColor(color: Int) {
        view.findViewById<ImageView>(R.id.square).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        view.findViewById<TextView>(R.id.core4).setTextColor(color)
        val progressGroup: ViewGroup = view.findViewById(R.id.progress_group)
        // Every child must contain both a progressLineView and a progressTv, because each row is
        // searched by those shared ids.
        for (i in 0..<progressGroup.childCount) {
            val layout = progressGroup.getChildAt(i)
            layout.findViewById<HorizontalBarProgressView>(R.id.progressLineView).setBarColor(color)
            layout.findViewById<TextView>(R.id.progressTv).setTextColor(color)
        }
        view.findViewById<TextView>(R.id.memoryLabel).setTextColor(color)
        view.findViewById<HorizontalBarProgressView>(R.id.memory_progressview).setBarColor(color)
        view.findViewById<TextView>(R.id.memory_tv).setTextColor(color)
        view.findViewById<ImageView>(R.id.bottom).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }


    override fun resume() {
        super.resume()
        // Runs only while isAnimating is set; clears it and restarts the random cycle without the
        // scale-in.
        if (isAnimating) {
            isAnimating = false
            animateBars(false)
        }
    }

    override fun start(onStart: () -> Unit) {
        super.start(onStart)
        animateBars(true)
    }

    override fun createView(parent: ViewGroup): View = LayoutInflater.from(context).inflate(
        R.layout.layout_plugin_39, parent, false
    )

    fun animateBarRandom(viewGroup: ViewGroup) {
        // Child 0 must be the bar and child 1 the label; any other row layout throws
        // ClassCastException here.
        val barProgressView = viewGroup.getChildAt(0) as HorizontalBarProgressView
        val textView = viewGroup.getChildAt(1) as TextView
        val current = barProgressView.progress
        // Gives 0 to 99. For example, a bar at 30 that draws 75 animates from 30 to 75 over 200
        // ms.
        val randomInt = abs(Random().nextInt(100))
        val valueAnimator = ValueAnimator.ofInt(current, randomInt).setDuration(200)
        valueAnimator.addUpdateListener(ProgressTextUpdater(barProgressView, textView))
        val listener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Restarting from the end listener forms an endless chain of 200 ms steps. The
                // isResumed check lets the chain stop once the plugin is paused.
                if (isResumed) animateBarRandom(viewGroup)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        }
        valueAnimator.addListener(listener)
        valueAnimator.start()
    }

    private fun animateBars(init: Boolean) {
        val progressGroup = view.findViewById<ViewGroup>(R.id.progress_group)
        for (i in 0..<progressGroup.childCount) {
            val view = progressGroup.getChildAt(i) as ViewGroup
            // Each row's id is overwritten with its index: 0 for the first row, 1 for the next,
            // and so on.
            view.id = i
            if (init) {
                view.scaleX = 0f
                view.scaleY = 0f
                view.alpha = 1f
                // Row i waits i*200 ms, so the third row (i=2) starts after 400 ms. It then grows
                // from zero to full size over 800 ms, decelerating.
                view.animate().scaleX(1f)
                    .scaleY(1f).setDuration(800)
                    .setStartDelay((i * 200).toLong())
                    .setInterpolator(DecelerateInterpolator())
                    .setListener(ProgressRestartListener(this, view))
                    .start()
            } else {
                view.alpha = 1f
                animateBarRandom(view)
            }
        }
    }

}
