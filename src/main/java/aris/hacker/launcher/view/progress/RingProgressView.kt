/*
 * Draws a ring centred in the view and sized to its shorter side, with the stroke a tenth of that
 * side. Both setters only store the value and invalidate, so onDraw always works from the latest
 * colour and percent.
 */
package aris.hacker.launcher.view.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils

/**
 * A ring: a faint full track, and over it an arc clockwise from the top for the percent.
 */
class RingProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val oval = RectF()
    private var themeColor = Color.WHITE
    private var percent = 0

    fun setThemeColor(color: Int) {
        themeColor = color
        invalidate()
    }

    fun setPercent(percent: Int) {
        // Clamping keeps the sweep within one turn. For example, 150 becomes 100, which is a full
        // 360 degrees, and -5 becomes 0, which draws no arc.
        this.percent = percent.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val size = minOf(width, height).toFloat()
        paint.strokeWidth = size / 10
        // A stroke is centred on the oval's edge, so the oval is inset by half the stroke to keep
        // the whole ring inside the square.
        val inset = paint.strokeWidth / 2
        oval.set(inset, inset, size - inset, size - inset)
        oval.offset((width - size) / 2, (height - size) / 2)
        paint.color = ColorUtils.setAlphaComponent(themeColor, 0x40)
        canvas.drawOval(oval, paint)
        paint.color = themeColor
        // The arc starts at -90 degrees, which is the top. Each percent is 3.6 degrees, so 25
        // sweeps 90 degrees clockwise to the right.
        canvas.drawArc(oval, -90f, percent * 3.6f, false, paint)
    }
}
