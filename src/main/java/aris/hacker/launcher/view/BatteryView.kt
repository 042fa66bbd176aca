package aris.hacker.launcher.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A battery outline with a cap on the right, filled from the left to the battery percent.
 */
class BatteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()
    private var percent = 0

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setPercent(percent: Int) {
        this.percent = percent.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val stroke = height / 10f
        val cap = width / 12f
        val bodyRight = width - cap
        // The body outline, then the cap: a third of the body's height, centred on its right side.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        rect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, height - stroke / 2)
        canvas.drawRect(rect, paint)
        paint.style = Paint.Style.FILL
        rect.set(bodyRight, height / 3f, width.toFloat(), height * 2 / 3f)
        canvas.drawRect(rect, paint)
        // The charge, inset by one stroke width inside the outline.
        val inner = bodyRight - 4 * stroke
        rect.set(2 * stroke, 2 * stroke, 2 * stroke + inner * percent / 100, height - 2 * stroke)
        canvas.drawRect(rect, paint)
    }
}
