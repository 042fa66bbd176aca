package aris.hacker.launcher.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import app.location.RippleAlphaListener

/**
 * A layout that sends rings out from its centre behind its children: each pulse grows a ring to
 * the layout's edge while it fades out, and the next pulse follows at once.
 */
class RipplePulseRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    val ripplePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    /** The length of one pulse in milliseconds. */
    var pulseDuration = 1500

    /** Where the ring is drawn; empty until a pulse runs. */
    val rippleBounds = RectF()

    private val pulse = mutableListOf<ValueAnimator>()

    init {
        setWillNotDraw(false)
    }

    /**
     * Sets [bounds] to the ring at [fraction] of its way from the centre to the nearer edge.
     */
    fun updateRipple(bounds: RectF, fraction: Float) {
        val radius = minOf(width, height) / 2f * fraction
        bounds.set(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius)
    }

    fun startPulse() {
        stopPulse()
        val grow = ValueAnimator.ofFloat(0f, 1f)
        grow.interpolator = DecelerateInterpolator()
        grow.addUpdateListener {
            val value = it.animatedValue as Float
            if (value > 0) {
                updateRipple(rippleBounds, value)
                invalidate()
            }
        }
        // Paint's alpha runs from opaque to clear over the same pulse.
        val fade = ValueAnimator.ofInt(255, 0)
        fade.addUpdateListener(RippleAlphaListener(this))
        for (animator in listOf(grow, fade)) {
            animator.duration = pulseDuration.toLong()
            animator.repeatCount = ValueAnimator.INFINITE
            pulse.add(animator)
            animator.start()
        }
    }

    /** Ends the pulse and clears the ring. */
    fun stopPulse() {
        pulse.forEach { it.cancel() }
        pulse.clear()
        rippleBounds.setEmpty()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!rippleBounds.isEmpty) canvas.drawOval(rippleBounds, ripplePaint)
    }
}
