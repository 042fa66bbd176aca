/*
 * Shows battery and memory as two rings with percent texts, driven by the base's battery and
 * memory feeds. The theme colour goes to both rings, the divider line and every text.
 */
package plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import aris.hacker.launcher.R
import aris.hacker.launcher.view.HorizontalLineView
import aris.hacker.launcher.view.progress.RingProgressView

/** Battery and memory gauges: two rings, each with its percent, fed by the base. */
class GaugePlugin(context: Context) : MonitorPluginBase(context) {
    private lateinit var batteryRing: RingProgressView
    private lateinit var memoryRing: RingProgressView
    private lateinit var texts: List<TextView>
    private lateinit var line: HorizontalLineView

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.layout_plugin_gauge, parent, false).apply {
            batteryRing = findViewById(R.id.battery_progressview)
            memoryRing = findViewById(R.id.memory_progressview)
            line = findViewById(R.id.gaugeLine)
            // The order matters: the battery value comes first and the memory value second,
            // because the setters index into this list.
            texts = listOf(R.id.batteryTv, R.id.memoryTv, R.id.batteryLabel, R.id.memoryLabel)
                .map { findViewById(it) }
        }

    override fun setThemeColor(themeColor: Int) {
        batteryRing.setThemeColor(themeColor)
        memoryRing.setThemeColor(themeColor)
        line.setColor(themeColor)
        texts.forEach { it.setTextColor(themeColor) }
    }

    /**
     * This overrides the base's setBatteryPercent, so setBattery is never called for this plugin.
     */
    override fun setBatteryPercent(percent: Int) {
        batteryRing.setPercent(percent)
        texts[0].text = "$percent%"
    }

    override fun setRamPercent(percent: Int) {
        memoryRing.setPercent(percent)
        texts[1].text = "$percent%"
    }
}
