/*
 * Shows time, date and memory readings from the base's feeds above a chart run by a
 * MemoryPresenter. The presenter is built in createView, so every later call needs createView to
 * have run first. It starts with the plugin, resumes with it and halts on every stop, including
 * the end that follows a reset when the group is detached.
 */
package plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import aris.hacker.launcher.R
import aris.hacker.launcher.view.HorizontalLineView
import chart.MemoryPresenter

/**
 * Time, date and memory in use over a chart of memory in use ([MemoryPresenter]); the presenter
 * runs while the plugin runs and holds while it is stopped.
 */
class ChartPlugin(context: Context) : MonitorPluginBase(context) {
    private lateinit var presenter: MemoryPresenter
    private lateinit var timeTv: TextView
    private lateinit var dateTv: TextView
    private lateinit var memoryTv: TextView
    private lateinit var labels: List<TextView>
    private lateinit var line: HorizontalLineView

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.layout_plugin_chart, parent, false).apply {
            timeTv = findViewById(R.id.timeTv)
            dateTv = findViewById(R.id.dateTv)
            memoryTv = findViewById(R.id.memoryTv)
            labels = listOf(R.id.timeLabel, R.id.dateLabel, R.id.memoryLabel).map { findViewById(it) }
            line = findViewById(R.id.chartLine)
            presenter = MemoryPresenter(context, findViewById(R.id.lineChartView))
        }

    override fun setThemeColor(themeColor: Int) {
        (labels + listOf(timeTv, dateTv, memoryTv)).forEach { it.setTextColor(themeColor) }
        line.setColor(themeColor)
        // Passed on so the chart draws in the theme colour as well.
        presenter.color = themeColor
    }

    override fun onStart() = presenter.start()

    override fun onResume() = presenter.resume()

    override fun stop() {
        // The base runs first, marking an interrupted run and stopping the feeds before the
        // presenter halts.
        super.stop()
        presenter.stop()
    }

    override fun setTime(time: String) {
        timeTv.text = time
    }

    override fun setDate(date: String) {
        dateTv.text = date
    }

    override fun setRamPercent(percent: Int) {
        memoryTv.text = "$percent%"
    }
}
