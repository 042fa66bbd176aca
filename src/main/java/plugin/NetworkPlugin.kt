/*
 * Shows the active connection's type, or the offline text, with receive and send rates taken from
 * the device-wide byte counters. Each rate is the counter difference between two successive
 * setTime calls, which run on start and on every time tick.
 */
package plugin

import android.content.Context
import android.net.ConnectivityManager
import android.net.TrafficStats
import android.os.SystemClock
import aris.hacker.launcher.R

/**
 * The device's network: the kind of the active connection (or offline), and the bytes it
 * receives and sends per second, measured between ticks of the time feed.
 */
class NetworkPlugin(context: Context) : ReadoutPlugin(context, R.string.plugin_network) {
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * These hold the previous call's counters. They stay -1 until the first call, so the first
     * reading shows no rate.
     */
    private var lastRx = -1L
    private var lastTx = -1L
    private var lastAt = 0L

    override fun onStart() = setTime("")

    override fun setTime(time: String) {
        @Suppress("DEPRECATION")
        val network = connectivity.activeNetworkInfo?.takeIf { it.isConnected }
        val rx = TrafficStats.getTotalRxBytes()
        val tx = TrafficStats.getTotalTxBytes()
        val now = SystemClock.elapsedRealtime()
        val seconds = (now - lastAt) / 1000f
        // A rate needs a previous reading, a supported (non-negative) counter and some time
        // passed: 2048 bytes over 2 s shows 1.0 KB/s.
        val rate = if (lastRx >= 0 && rx >= 0 && seconds > 0) {
            "↓ %s/s ↑ %s/s".format(kilobytes((rx - lastRx) / seconds), kilobytes((tx - lastTx) / seconds))
        } else {
            ""
        }
        // The counters are stored even when no rate was shown, so the next tick measures from this
        // point.
        lastRx = rx
        lastTx = tx
        lastAt = now
        show(network?.typeName?.uppercase() ?: context.getString(R.string.plugin_offline), rate)
    }

    private fun kilobytes(bytes: Float) = "%.1f KB".format(bytes / 1024)
}
