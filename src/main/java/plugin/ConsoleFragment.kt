/*
 * Builds a terminal-style transcript in which each command follows the console prompt, with a
 * reading from this device under it, and the text ends on a bare prompt.
 */
package plugin

import android.content.Context
import android.os.Build
import android.os.SystemClock
import aris.hacker.launcher.R
import helper.ConsoleLogger

/**
 * The console pane: types a few commands at the console's prompt, each with what this device
 * answers (kernel and model, uptime, memory and storage in use).
 */
class ConsoleFragment(context: Context) : TypedTextPlugin(context, R.string.plugin_console) {
    override fun lines(): String {
        val prompt = ConsoleLogger.prompt()
        // Time since boot, deep sleep included, in whole minutes; 125 minutes print as "up 2:05".
        val minutes = SystemClock.elapsedRealtime() / 60_000
        return listOf(
            "${prompt}uname -a",
            "Linux ${Build.MODEL} Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
            "${prompt}uptime",
            "up %d:%02d".format(minutes / 60, minutes % 60),
            "${prompt}free",
            "Mem: ${memoryPercent()}% used",
            "${prompt}df /data",
            "/data ${storagePercent()}% used",
            prompt,
        ).joinToString("\n")
    }
}
