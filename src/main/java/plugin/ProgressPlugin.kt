/*
 * Animates a list of progress rows, each a ViewGroup holding a label, a LineProgressView and a
 * counter. start scales the rows in one after another. resume shows them at full size and starts
 * counting straight away, but only while isAnimating is set. Counting picks a random target and
 * shows the progress as it moves. It then picks a new target each time one is reached, for as long
 * as isResumed holds.
 */
package plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import aris.hacker.launcher.R
import aris.hacker.launcher.view.progress.LineProgressView

import java.util.Random

class ProgressPlugin(context: Context): MonitorPluginBase(context) {
    override fun applyColor(textColor: Int) {
        // Each child of the root must be a ViewGroup whose children 0, 1 and 2 are a TextView, a
        // LineProgressView and a TextView; any other layout throws ClassCastException.
        val parent = view as ViewGroup
        for (i in 0 until parent.childCount) {
            val item = parent.getChildAt(i) as ViewGroup
            (item.getChildAt(0) as TextView).setTextColor(textColor)
            (item.getChildAt(1) as LineProgressView).setColor(textColor)
            (item.getChildAt(2) as TextView).setTextColor(textColor)
        }
    }

    override fun resume() {
        isResumed = true
        // Clearing isAnimating before counting means a second resume does not restart the rows.
        if (!isAnimating) return
        isAnimating = false
        animateItems(false)
    }

    override fun start(onInvoke: () -> Unit) {
        onInvoke.invoke()
        animateItems(true)
    }

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.layout_plugin_progresses, parent, false)
    }

    fun animateItems(scaleIn: Boolean) {
        val parent = view as ViewGroup
        for (i in 0 until parent.childCount) {
            val item = parent.getChildAt(i) as ViewGroup
            item.id = i
            if (scaleIn) {
                item.scaleX = 0f
                item.scaleY = 0f
                item.alpha = 1f
                item.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(400L)
                    .setStartDelay(i * 200L)
                    .setInterpolator(DecelerateInterpolator())
                    .setListener(ItemAnimationListener(this, item))
                    .start()
            } else {
                item.alpha = 1f
                startCounting(item)
            }
        }
    }

    fun startCounting(parent: ViewGroup) {
        val progressView = parent.getChildAt(1) as LineProgressView
        val counterTextView = parent.getChildAt(2) as TextView
        
        // nextInt(100) yields 0 to 99, so the target always stays below 100.
        val progress = Math.abs(Random().nextInt(100))
        progressView.targetProgress = progress
        // The counter shows the progress view's reported value truncated to an integer.
        progressView.onProgressChanged = { progress -> counterTextView.text = progress.toInt().toString() }
        // Restart with a new random target once the current one is reached
        progressView.onFinished = { if (isResumed) startCounting(parent) }
        progressView.invalidate()
    }
}
