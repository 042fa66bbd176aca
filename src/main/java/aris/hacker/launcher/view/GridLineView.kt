package aris.hacker.launcher.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A grid of square cells, drawn in the boundary colour: thin lines between the cells and a
 * thicker frame around them.
 */
class GridLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val cellSize = 24 * density
    private val paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
    }

    fun setBoundaryColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        paint.strokeWidth = density
        var x = cellSize
        while (x < w) {
            canvas.drawLine(x, 0f, x, h, paint)
            x += cellSize
        }
        var y = cellSize
        while (y < h) {
            canvas.drawLine(0f, y, w, y, paint)
            y += cellSize
        }
        paint.strokeWidth = 2 * density
        canvas.drawRect(density, density, w - density, h - density, paint)
    }
}
