/*
 * Shows the time, the date and the English weekday from the base's feeds. Divider lines can be
 * turned on by the slot config.
 */
package plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import aris.hacker.launcher.R
import aris.hacker.launcher.view.HorizontalLineView
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Time, date and weekday from the base's feeds. The slot config's "drawLine" (as the date widget
 * reads it) shows lines between them.
 */
class DateTimePlugin(context: Context, config: JSONObject?) : MonitorPluginBase(context) {
    /**
     * A null config and a missing key both mean no lines.
     */
    private val drawLine = config?.optBoolean("drawLine", false) ?: false
    private val weekdayFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)
    private lateinit var timeTv: TextView
    private lateinit var dateTv: TextView
    private lateinit var weekdayTv: TextView
    private lateinit var lines: List<HorizontalLineView>

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.layout_plugin_datetime, parent, false).apply {
            timeTv = findViewById(R.id.timeTv)
            dateTv = findViewById(R.id.dateTv)
            weekdayTv = findViewById(R.id.weekdayTv)
            lines = listOf(R.id.firstLine, R.id.secondLine, R.id.thirdLine).map { findViewById(it) }
            // The lines are only ever made visible; without the flag they keep the visibility the
            // layout gives them.
            if (drawLine) lines.forEach { it.visibility = View.VISIBLE }
        }

    override fun setThemeColor(themeColor: Int) {
        timeTv.setTextColor(themeColor)
        dateTv.setTextColor(themeColor)
        weekdayTv.setTextColor(themeColor)
        lines.forEach { it.setColor(themeColor) }
    }

    override fun setTime(time: String) {
        timeTv.text = time
    }

    override fun setDate(date: String) {
        dateTv.text = date
        // The weekday comes from the clock, not from the date string, and is formatted again with
        // every date tick, once a second.
        weekdayTv.text = weekdayFormat.format(Date())
    }
}
