/*
 * Shows the fed memory percent as a level, with used and total memory as its caption.
 */
package plugin

import android.app.ActivityManager
import android.content.Context
import android.text.format.Formatter
import aris.hacker.launcher.R

/** Memory in use, from the memory feed, with the amounts under it ("1.2 GB / 3.8 GB"). */
class MemoryPlugin(context: Context) : LevelPlugin(context, R.string.plugin_memory) {
    override fun setRamPercent(percent: Int) {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        // Used memory is total minus available; formatShortFileSize turns it into a short string
        // with units.
        val used = Formatter.formatShortFileSize(context, info.totalMem - info.availMem)
        showLevel(percent, "$used / ${Formatter.formatShortFileSize(context, info.totalMem)}")
    }
}
