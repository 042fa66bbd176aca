/*
 * Adds battery updates to BaseWidget: start registers for ACTION_BATTERY_CHANGED once and feeds
 * each level as a percent to setProgress, and stop unregisters. The default setProgress ignores
 * the value, so a subclass overrides it to show anything. The receiving flag keeps repeated start
 * or stop calls from registering twice or unregistering an absent receiver.
 */
package app.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import app.model.WidgetData

/**
 * A widget with options of its own (see [getOptions]) that shows a pushed progress value: while it
 * runs, the battery level (in percent) is pushed to [setProgress].
 */
abstract class ConfigurableWidget(context: Context, widgetInfo: WidgetData) : BaseWidget(context, widgetInfo) {
    private var receiving = false
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = onBattery(intent)
    }

    open fun setProgress(value: Int) {}

    override fun start() {
        super.start()
        if (!receiving) {
            receiving = true
            // The sticky intent returned by registerReceiver gives a value immediately instead of
            // at the next battery change.
            context.registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let { onBattery(it) }
        }
    }

    override fun stop() {
        super.stop()
        if (receiving) {
            receiving = false
            context.unregisterReceiver(batteryReceiver)
        }
    }

    private fun onBattery(intent: Intent) {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        // scale defaults to 100, so a level without a scale is taken as a percent already. Level 3
        // on scale 4 gives 75.
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        if (level >= 0 && scale > 0) setProgress(level * 100 / scale)
    }
}
