/*
 * Shows the screen brightness as a percent level, captioned automatic or manual, re-read from
 * system settings on start and on every one-second time tick.
 */
package plugin

import android.content.Context
import android.provider.Settings
import aris.hacker.launcher.R

/**
 * The screen brightness setting (0-255) as a level, and whether it is automatic, read on every
 * tick of the time feed.
 */
class BrightnessPlugin(context: Context) : LevelPlugin(context, R.string.plugin_brightness) {
    override fun onStart() = refresh()

    override fun setTime(time: String) = refresh()

    private fun refresh() {
        val resolver = context.contentResolver
        // The raw 0..255 value becomes a percent by integer division, so 128 gives 128 * 100 / 255
        // = 50; a missing setting reads as 0.
        val brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0)
        val mode = Settings.System.getInt(
            resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
        )
        val automatic = mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
        showLevel(brightness * 100 / 255, context.getString(if (automatic) R.string.plugin_auto else R.string.plugin_manual))
    }
}
