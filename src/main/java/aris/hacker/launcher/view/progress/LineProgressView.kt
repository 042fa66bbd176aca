/*
 * Animates a horizontal fill line toward a percentage. Setting targetProgress cancels any running
 * animator and starts a linear one from the current progress. Each frame stores the value, reports
 * it to onProgressChanged and redraws. onDraw paints a faint full-width track, then the filled
 * part.
 */
package aris.hacker.launcher.view.progress

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.graphics.ColorUtils
import kotlin.math.abs

/**
 * A thin line that runs from its current progress to [targetProgress] (0 to 100), reporting each
 * step to [onProgressChanged] and the arrival to [onFinished].
 */
class LineProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint().apply { color = Color.WHITE }
    private var progress = 0f
    private var animator: ValueAnimator? = null

    var onProgressChanged: (Float) -> Unit = {}
    var onFinished: () -> Unit = {}

    /**
     * Setting it starts the run from where the line stands now, 15 ms per percent.
     */
    var targetProgress = 0
        set(value) {
            field = value
            // Cancelling first makes the new run start from wherever the old one stopped. It also
            // keeps the old run's onFinished from firing.
            animator?.cancel()
            animator = ValueAnimator.ofFloat(progress, value.toFloat()).apply {
                // The duration is 15 ms per percent of distance. For example, going from 20 to 50
                // gives abs(30) * 15 = 450 ms, and an equal target gives 0 ms.
                duration = (abs(value - progress) * 15).toLong()
                interpolator = LinearInterpolator()
                addUpdateListener {
                    progress = it.animatedValue as Float
                    onProgressChanged(progress)
                    invalidate()
                }
                addListener(object : AnimatorListenerAdapter() {
                    // Each run has its own flag. ValueAnimator calls onAnimationEnd after a cancel
                    // as well, so this flag is what limits onFinished to runs that really arrive.
                    var cancelled = false
                    override fun onAnimationCancel(animation: Animator) {
                        cancelled = true
                    }
                    override fun onAnimationEnd(animation: Animator) {
                        if (!cancelled) onFinished()
                    }
                })
                start()
            }
        }

    /** Runs the line to [value] percent (MemoryWidget's name for [targetProgress]). */
    fun setValue(value: Int) {
        targetProgress = value
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    /**
     * Stops frame updates to a detached view. Because the run counts as cancelled, onFinished is
     * not called.
     */
    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // The track and the fill share one paint. The colour is saved and put back, so the track's
        // 0x40 alpha does not replace the colour from setColor.
        val color = paint.color
        paint.color = ColorUtils.setAlphaComponent(color, 0x40)
        canvas.drawRect(0f, 0f, w, h, paint)
        paint.color = color
        // Clamping keeps the fill inside the view. With w = 200, progress 25 fills 50 px, and
        // progress 150 fills the full 200.
        canvas.drawRect(0f, 0f, w * progress.coerceIn(0f, 100f) / 100, h, paint)
    }

    companion object {
        /**
         * The binding form: runs [view] to [progress].
         */
        @JvmStatic
        fun updateProgress(view: LineProgressView, progress: Int) {
            view.targetProgress = progress
        }
    }
}
