/*
 * Shows time, battery, storage and RAM readings as percent labels with ring gauges, plus a memory
 * line chart driven by a MemoryPresenter. createView inflates the layout and binds every lateinit
 * view and the presenter, so it must run before load, the setters or setThemeColor, which would
 * otherwise throw UninitializedPropertyAccessException. load fills the storage reading once and
 * refreshes the chart, while the presenter's start, resume and stop follow onStart, onResume and
 * end. Battery, RAM and time arrive through the overridden setters, each writing both a percent
 * label and its ring.
 */
package plugin

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import aris.hacker.launcher.R
import aris.hacker.launcher.view.progress.RingProgressView
import chart.MemoryPresenter

class TechPluginView(context: Context) : MonitorPluginBase(context) {

    private lateinit var timeText: TextView
    private lateinit var batteryPercentText: TextView
    private lateinit var batteryText : TextView
    private lateinit var batteryRing: RingProgressView
    private lateinit var storageRing: RingProgressView
    private lateinit var storagePercentText: TextView
    private lateinit var storageText: TextView
    private lateinit var ramRing : RingProgressView
    private lateinit var ramPercentText : TextView
    private lateinit var ramText : TextView
    private lateinit var memoryUsageText : TextView
    private lateinit var presenter: MemoryPresenter

    @SuppressLint("SetTextI18n")
    override fun load(callback: () -> Unit) {
        super.load(callback)
        // One value feeds both the label and the ring, so the two always agree.
        val percent = storagePercent()


        storagePercentText.text = "$percent%"
        storageRing.setPercent(percent)
        presenter.refresh()
    }

    override fun createView(container: ViewGroup): View =  LayoutInflater.from(context)
            .inflate(R.layout.layout_plugin_tech, container, false)
            .apply {
                timeText = findViewById(R.id.tv_time)
                batteryRing = findViewById(R.id.progress_battery_percent)
                batteryPercentText = findViewById(R.id.tv_battery_percent)
                batteryText = findViewById(R.id.tv_battery)
                storageRing = findViewById(R.id.progress_storage_percent)
                storagePercentText = findViewById(R.id.tv_storage_percent)
                storageText = findViewById(R.id.tv_storage)
                ramRing = findViewById(R.id.progress_ram_percent)
                ramPercentText = findViewById(R.id.tv_ram_percent)
                ramText = findViewById(R.id.tv_ram)
                memoryUsageText = findViewById(R.id.tv_memory_usage)

                // The presenter gets the chart view from this inflated layout, so each createView
                // call builds a fresh presenter bound to the new view tree.
                presenter = MemoryPresenter (this@TechPluginView.context, findViewById(R.id.lineChartView))

            }

    override fun end() {
        super.end()
        presenter.stop()
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    @SuppressLint("SetTextI18n")
    override fun setBatteryPercent(percent: Int) {
        batteryPercentText.text = "$percent%"
        batteryRing.setPercent(percent)
    }

    @SuppressLint("SetTextI18n")
    override fun setRamPercent(percent: Int) {
        ramPercentText.text = "$percent%"
        ramRing.setPercent(percent)
    }

    @SuppressLint("SetTextI18n")
    override fun setTime(time: String) {
        timeText.text = time
    }


    /**
     * Every text view, all three rings and the chart color take the same theme color; a view added
     * to the layout needs its own line here to follow the theme.
     */
    override fun setThemeColor(themeColor: Int) {
        timeText.setTextColor(themeColor)
        batteryPercentText.setTextColor(themeColor)
        batteryText.setTextColor(themeColor)
        batteryRing.setThemeColor(themeColor)
        storagePercentText.setTextColor(themeColor)
        storageText.setTextColor(themeColor)
        storageRing.setThemeColor(themeColor)
        ramPercentText.setTextColor(themeColor)
        ramText.setTextColor(themeColor)
        ramRing.setThemeColor(themeColor)
        memoryUsageText.setTextColor(themeColor)
        presenter.color = themeColor
    }
}
