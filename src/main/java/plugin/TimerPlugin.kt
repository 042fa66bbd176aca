/*
 * Shows time since boot from the boot clock, on start and on each tick. The time string passed in
 * is ignored.
 */
package plugin

import android.content.Context
import android.os.SystemClock
import aris.hacker.launcher.R

/** The device's own timer: how long it has run since boot, updated on every tick. */
class TimerPlugin(context: Context) : ReadoutPlugin(context, R.string.plugin_uptime) {
    override fun onStart() = setTime("")

    override fun setTime(time: String) {
        val seconds = SystemClock.elapsedRealtime() / 1000
        // Hours do not wrap: 93784 s shows 26:03:04.
        show(
            "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60),
            context.getString(R.string.plugin_since_boot)
        )
    }
}
