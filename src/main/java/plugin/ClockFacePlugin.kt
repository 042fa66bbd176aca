/*
 * Fills three rings from a fresh clock reading on each time tick and shows the tick's text. The
 * rings read Calendar themselves, so the seconds ring moves even though the tick text holds only
 * hours and minutes.
 */
package plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import aris.hacker.launcher.R
import aris.hacker.launcher.view.progress.RingProgressView
import java.util.Calendar

/**
 * A clock face of three rings, hours outside, then minutes, then seconds, each filled as far as
 * its hand has gone round; the time feed moves them every second.
 */
class ClockFacePlugin(context: Context) : MonitorPluginBase(context) {
    private lateinit var hourRing: RingProgressView
    private lateinit var minuteRing: RingProgressView
    private lateinit var secondRing: RingProgressView
    private lateinit var timeTv: TextView

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.layout_plugin_clock_face, parent, false).apply {
            hourRing = findViewById(R.id.hourRing)
            minuteRing = findViewById(R.id.minuteRing)
            secondRing = findViewById(R.id.secondRing)
            timeTv = findViewById(R.id.timeTv)
        }

    override fun setThemeColor(themeColor: Int) {
        hourRing.setThemeColor(themeColor)
        minuteRing.setThemeColor(themeColor)
        secondRing.setThemeColor(themeColor)
        timeTv.setTextColor(themeColor)
    }

    override fun setTime(time: String) {
        val now = Calendar.getInstance()
        val minutes = now.get(Calendar.MINUTE)
        // HOUR runs 0..11, so the ring spans twelve hours counted in minutes; at 3:30 it is (3 *
        // 60 + 30) * 100 / 720 = 29.
        hourRing.setPercent((now.get(Calendar.HOUR) * 60 + minutes) * 100 / (12 * 60))
        // Integer division truncates: 30 minutes give 50 and 59 give 98, so a ring never reaches
        // 100.
        minuteRing.setPercent(minutes * 100 / 60)
        secondRing.setPercent(now.get(Calendar.SECOND) * 100 / 60)
        timeTv.text = time
    }
}
