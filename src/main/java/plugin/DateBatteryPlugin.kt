/*
 * Shows a clock in an animated terminal window, a date block with day, month and weekday, and the
 * battery as text plus a gauge, with an arc spinning beside the date. createView caches every view
 * in lateinit fields, so it must run before any other member is used. The arc rotation is started
 * from the callback passed to the window's open call in start. stop clears the rotation and resume
 * builds a fresh one, so each resume starts a new animation.
 */
package plugin

import util.LayoutUtils
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import aris.hacker.launcher.R
import aris.hacker.launcher.view.BatteryView
import aris.hacker.launcher.view.TerminalWindowView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A date and battery plugin.
 * The time is displayed in [TerminalWindowView]
 * The battery is displayed as a percentage and by a [BatteryView].
 *
 * [layout_plugin_blue][R.layout.layout_plugin_blue]
 */
class DateBatteryPlugin(context: Context) : MonitorPluginBase(context) {

    /**
     * Graphic battery gauge that receives the same percentage as batteryTv and the panel color.
     */
    private lateinit var batteryView: BatteryView

    /** Displays the battery percentage  */
    private lateinit var batteryTv: TextView

    /** Displays the battery status */
    private lateinit var batteryStatusTv: TextView

    /** Displays the time  */
    private lateinit var timeTv: TextView

    /** Displays shortened month of the year such as Jan, Feb, ... */
    private lateinit var monthTv: TextView

    /** Displays the day of the month */
    private lateinit var dayTv: TextView

    /** The arc view, rotated continuously. */
    private lateinit var arcView: View

    /** Displays shortened day of the week such as Mon, Tue, ... */
    private lateinit var weekdayTv: TextView

    /**
     * Custom formatter to display month
     */
    private val monthFormat = SimpleDateFormat("MMM", Locale.ENGLISH)

    /**
     * Custom formatter to display the weekday
     */
    private val weekdayFormat = SimpleDateFormat("EEE", Locale.ENGLISH)

    override fun applyColor(color: Int) {
        view.findViewById<TerminalWindowView>(R.id.timeTerminalView).setColor(color)

        // These two tint each view's background drawable, not its image. date_arc uses
        // setColorFilter's default SRC_ATOP mode, which paints its visible pixels in the color and
        // keeps their alpha.
        view.findViewById<View>(R.id.date_background).background.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        view.findViewById<View>(R.id.grid_background).background.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        view.findViewById<ImageView>(R.id.date_arc).setColorFilter(color)
        view.findViewById<TextView>(R.id.power).setTextColor(color)
        batteryView.setColor(color)

        batteryTv.setTextColor(color)
        batteryStatusTv.setTextColor(color)
        timeTv.setTextColor(color)
        monthTv.setTextColor(color)
        dayTv.setTextColor(color)
        weekdayTv.setTextColor(color)
    }

    override fun stop() {
        super.stop()
        // Clearing both stops and removes the animation, which is why resume must create a new
        // one.
        arcView.clearAnimation()
    }

    override fun resume() {
        super.resume()
        startArcRotation(arcView)
    }

    override fun start(onStart: () -> Unit) {
        super.start(onStart)
        view.findViewById<TerminalWindowView>(R.id.timeTerminalView).open(
            true,
            {
                startArcRotation(arcView)
            },
        )
    }

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(
            R.layout.layout_plugin_blue, parent, false
        ).apply {
            batteryView = findViewById(R.id.batteryView)
            batteryTv = findViewById(R.id.grid_percent)
            batteryStatusTv = findViewById(R.id.grid_status)
            weekdayTv = findViewById(R.id.date_weekday)
            monthTv = findViewById(R.id.date_month)
            dayTv = findViewById(R.id.date_day)
            arcView = findViewById(R.id.date_arc)
            timeTv = findViewById(R.id.timeTv)
        }
    }

    /**
     * The same integer goes to the text, with a '%' suffix, and to the gauge.
     */
    override fun setBatteryPercent(percent: Int) {
        LayoutUtils.setTextWithSuffix(percent, '%', batteryTv)
        batteryView.setPercent(percent)
    }

    override fun setBatteryStatus(status: String) {
        batteryStatusTv.text = status
    }

    /**
     * Only the day comes from the argument, as its first two characters. The argument must
     * therefore be at least two characters long and start with the two-digit day, or substring
     * throws. Month and weekday come from the current clock in English, for example "Mar" and
     * "Tue", whatever the argument says.
     */
    override fun setDate(date: String) {
        val now = Date()
        dayTv.text = date.substring(0, 2)
        monthTv.text = monthFormat.format(now)
        weekdayTv.text = weekdayFormat.format(now)
    }

    override fun setTime(time: String) {
        timeTv.text = time
    }

    /**
     * Starts an endless rotation on the arc view.
     */
    private fun startArcRotation(arcView: View) {
        val rotateAnimation: Animation = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.duration = 8000
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.repeatMode = Animation.RESTART
        // One clockwise turn about the centre every 8000 ms, at linear speed, repeating until stop
        // clears it.
        arcView.startAnimation(rotateAnimation)
    }
}
