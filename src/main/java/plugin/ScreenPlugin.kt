/*
 * Reads the screen once, when the plugin starts, and shows its pixel size, with density, refresh
 * rate and orientation as the caption. A later rotation shows only after another start.
 */
package plugin

import android.content.Context
import android.content.res.Configuration
import android.view.WindowManager
import aris.hacker.launcher.R

/** The device's screen: its size in pixels, its density, refresh rate and orientation. */
class ScreenPlugin(context: Context) : ReadoutPlugin(context, R.string.plugin_screen) {
    override fun onStart() {
        val metrics = context.resources.displayMetrics
        @Suppress("DEPRECATION")
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val orientation =
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
        // The refresh rate is rounded to whole hertz, so 59.94 shows as "60 Hz".
        show(
            "${metrics.widthPixels}×${metrics.heightPixels}",
            "${metrics.densityDpi} dpi · %.0f Hz · %s".format(display.refreshRate, orientation)
        )
    }
}
