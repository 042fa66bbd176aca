/*
 * Shows its own HH:mm:ss reading and ignores the tick's HH:mm text; the date is added as it
 * arrives.
 */
package plugin

import android.content.Context
import aris.hacker.launcher.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A digital clock with seconds, the date under it; the time feed ticks it every second. */
class ClockPlugin(context: Context) : ReadoutPlugin(context, R.string.plugin_clock) {
    private val clockFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    override fun onStart() = show(clockFormat.format(Date()))

    override fun setTime(time: String) = show(clockFormat.format(Date()))

    /**
     * Re-shows the value already on screen, so only the date part changes.
     */
    override fun setDate(date: String) = show(valueTv.text, date)
}
