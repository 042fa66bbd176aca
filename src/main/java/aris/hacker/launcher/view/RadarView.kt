package aris.hacker.launcher.view

import android.animation.TimeAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin

/**
 * A radar screen: a beam turning clockwise once every three seconds while [isRunning], leaving a
 * fading wake, and the blips it has found. Range rings and a cross show when asked for.
 */
class RadarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = resources.displayMetrics.density
    }
    private val random = Random()
    private var ticker: TimeAnimator? = null

    /** The found blips: x and y from -1 to 1 across the radar's circle. */
    val points = mutableListOf<PointF>()

    /** The beam's direction in degrees, clockwise from the right. */
    var sweepAngle = 0f

    var circleVisible = false
    var crossVisible = false

    /** Turns the beam while true; false stops it where it stands. */
    var isRunning = false
        set(value) {
            field = value
            ticker?.cancel()
            ticker = if (!value) null else TimeAnimator().apply {
                setTimeListener { _, _, deltaTime -> turn(deltaTime * 0.12f) }
                start()
            }
        }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    private fun turn(degrees: Float) {
        sweepAngle += degrees
        // Each full turn finds a new blip; the oldest of six goes.
        if (sweepAngle >= 360f) {
            sweepAngle %= 360f
            val angle = Math.toRadians(random.nextInt(360).toDouble())
            val distance = 0.2f + 0.7f * random.nextFloat()
            points.add(PointF(distance * cos(angle).toFloat(), distance * sin(angle).toFloat()))
            if (points.size > 6) points.removeAt(0)
        }
        invalidate()
    }

    // Off the window the beam rests; back on it, it turns on while running.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ticker?.start()
    }

    override fun onDetachedFromWindow() {
        ticker?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val radius = minOf(cx, cy)
        val color = paint.color
        paint.style = Paint.Style.STROKE
        canvas.drawCircle(cx, cy, radius - paint.strokeWidth, paint)
        if (circleVisible) {
            canvas.drawCircle(cx, cy, radius / 3, paint)
            canvas.drawCircle(cx, cy, radius * 2 / 3, paint)
        }
        if (crossVisible) {
            canvas.drawLine(cx - radius, cy, cx + radius, cy, paint)
            canvas.drawLine(cx, cy - radius, cx, cy + radius, paint)
        }
        paint.style = Paint.Style.FILL
        // The wake: 30 degrees behind the beam, fading towards its tail.
        for (i in 0 until 6) {
            paint.color = ColorUtils.setAlphaComponent(color, 0x60 - i * 0x10)
            canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius,
                sweepAngle - 5f * (i + 1), 5f, true, paint)
        }
        paint.color = color
        for (point in points) {
            canvas.drawCircle(cx + point.x * radius, cy + point.y * radius, 3 * paint.strokeWidth, paint)
        }
        val beam = Math.toRadians(sweepAngle.toDouble())
        canvas.drawLine(cx, cy, cx + radius * cos(beam).toFloat(), cy + radius * sin(beam).toFloat(), paint)
    }
}
