/*
 * Lists the most recently installed or updated apps, newest first, one line each.
 */
package plugin

import android.content.Context
import android.content.pm.PackageInfo
import aris.hacker.launcher.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The device's package log: the latest installs and updates of apps, newest first, typed as log
 * lines ("12-15 21:03 update com.example").
 */
class LogPlugin(context: Context) : TypedTextPlugin(context, R.string.plugin_log) {
    override fun lines(): String {
        val format = SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH)
        // Sorts by last update and keeps the first twelve.
        return context.packageManager.getInstalledPackages(0)
            .sortedByDescending(PackageInfo::lastUpdateTime)
            .take(LINES)
            .joinToString("\n") {
                // Equal times count as an install; only a lastUpdateTime later than the first
                // install counts as an update.
                val kind = if (it.lastUpdateTime > it.firstInstallTime) "update" else "install"
                "${format.format(Date(it.lastUpdateTime))} $kind ${it.packageName}"
            }
    }

    private companion object {
        const val LINES = 12
    }
}
