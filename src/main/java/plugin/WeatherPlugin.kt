/*
 * On every battery feed update, reads the sticky battery broadcast and shows the battery
 * temperature. The status text passed in is ignored.
 */
package plugin

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import aris.hacker.launcher.R

/**
 * No device holds the weather, so this pane shows the nearest reading every device has: the
 * temperature its battery sensor measures, read on every battery change.
 */
class WeatherPlugin(context: Context) : ReadoutPlugin(context, R.string.plugin_climate) {
    override fun setBatteryStatus(status: String) {
        // A null receiver returns the last sticky broadcast without registering anything. When
        // there is none, nothing is shown.
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return
        val tenths = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
        // The extra is in tenths of a degree, so 287 shows 28.7°C; a missing extra shows 0.0°C.
        show("%.1f°C".format(tenths / 10f), context.getString(R.string.plugin_battery))
    }
}
