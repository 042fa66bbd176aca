package aris.hacker.launcher.view.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A bar filled from the bottom up to [progress] (0 to 100) inside a thin outline.
 */
open class BarProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    var progress = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        drawOutline(canvas, w, h)
        canvas.drawRect(0f, h - h * fraction(), w, h, paint)
    }

    protected fun fraction() = progress.coerceIn(0, 100) / 100f

    protected fun drawOutline(canvas: Canvas, w: Float, h: Float) {
        val stroke = resources.displayMetrics.density
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        canvas.drawRect(stroke / 2, stroke / 2, w - stroke / 2, h - stroke / 2, paint)
        paint.style = Paint.Style.FILL
    }
}
