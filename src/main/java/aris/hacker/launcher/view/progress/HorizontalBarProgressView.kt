/*
 * Draws a horizontal bar by painting the inherited outline and then a rectangle from the left edge
 * whose width is the view width times fraction(), in the inherited paint's colour.
 */
package aris.hacker.launcher.view.progress

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

/**
 * A [BarProgressView] lying down: filled from the left up to [progress].
 */
class HorizontalBarProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BarProgressView(context, attrs) {

    /**
     * The paint is read only when the view draws, so invalidate() is needed for the new colour to
     * appear.
     */
    fun setBarColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        drawOutline(canvas, w, h)
        canvas.drawRect(0f, 0f, w * fraction(), h, paint)
    }
}
