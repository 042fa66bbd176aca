/*
 * Builds a short question-and-answer text, asked as "<me>" and answered under the device model,
 * from the current time, battery level and memory use.
 */
package plugin

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import aris.hacker.launcher.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * No device holds a chat for a launcher to show, so this pane types the nearest thing it has: an
 * exchange with the device itself, which answers with its own time, battery and memory.
 */
class ChatPlugin(context: Context) : TypedTextPlugin(context, R.string.plugin_chat) {
    override fun lines(): String {
        // A null receiver registers nothing and returns the last sticky battery broadcast, which
        // can be null.
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level = battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = battery?.getIntExtra(BatteryManager.EXTRA_SCALE, 100) ?: 100
        val device = "<${Build.MODEL}>"
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
        // A missing level, or a scale of 0, gives "unknown"; level 45 on scale 50 gives 45 * 100 /
        // 50 = 90%.
        return listOf(
            "<me> time?",
            "$device $time",
            "<me> battery?",
            if (level >= 0 && scale > 0) "$device ${level * 100 / scale}%" else "$device unknown",
            "<me> memory?",
            "$device ${memoryPercent()}% in use",
        ).joinToString("\n")
    }
}
