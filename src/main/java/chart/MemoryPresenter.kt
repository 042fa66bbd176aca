/*
 * Samples how much of the device's memory is in use, once a second on the main looper, and redraws
 * a line of the latest samples. start posts the sampler, which refreshes and then reposts itself
 * until stop removes it. resume and pause are aliases for that pair, and end also forgets the
 * samples.
 */
package chart

import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import lecho.lib.hellocharts.model.Line
import lecho.lib.hellocharts.model.LineChartData
import lecho.lib.hellocharts.model.PointValue
import lecho.lib.hellocharts.model.Viewport
import lecho.lib.hellocharts.view.LineChartView

/**
 * Draws the memory in use (percent) as a line of the last [POINTS] samples, one sample a second
 * while started. [color] colours the line.
 */
class MemoryPresenter(private val context: Context, private val chart: LineChartView) {
    private val samples = ArrayDeque<Int>()
    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    var color: Int = Color.GREEN
        set(value) {
            field = value
            draw()
        }

    private val sampler = object : Runnable {
        override fun run() {
            refresh()
            handler.postDelayed(this, 1000L)
        }
    }

    init {
        // draw sets the viewport by hand, so the chart's own viewport calculation is switched off
        // and touches are ignored.
        chart.isInteractive = false
        chart.isViewportCalculationEnabled = false
    }

    fun start() {
        // This guard keeps a second start from posting a second loop, which would sample twice a
        // second.
        if (running) return
        running = true
        handler.post(sampler)
    }

    fun resume() = start()

    fun stop() {
        running = false
        handler.removeCallbacks(sampler)
    }

    fun pause() = stop()

    fun end() {
        stop()
        samples.clear()
    }

    /** Takes one sample now and redraws. */
    fun refresh() {
        samples.addLast(memoryPercent())
        // Keeps only the newest POINTS samples, so the oldest drops when the twenty-first arrives.
        while (samples.size > POINTS) samples.removeFirst()
        draw()
    }

    private fun draw() {
        val values = samples.mapIndexed { i, percent -> PointValue(i.toFloat(), percent.toFloat()) }
        val line = Line(values).setColor(color).setHasPoints(false).setStrokeWidth(1).setCubic(true)
        chart.lineChartData = LineChartData(listOf(line))
        // The viewport is fixed to x from 0 to 19 and y from 100 down to 0, so the scale never
        // follows the data.
        val viewport = Viewport(0f, 100f, (POINTS - 1).toFloat(), 0f)
        chart.maximumViewport = viewport
        chart.currentViewport = viewport
    }

    private fun memoryPercent(): Int {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        if (info.totalMem <= 0L) return 0
        // Used memory over total, in whole percent. For example, 8 GB total with 2 GB free gives
        // 75.
        return ((info.totalMem - info.availMem) * 100 / info.totalMem).toInt()
    }

    companion object {
        const val POINTS = 20
    }
}
