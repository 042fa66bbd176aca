/*
 * Applies each theme colour it receives to its text as usual, then shows the colour as a six-digit
 * hex code without alpha, with the red, green and blue values as the caption.
 */
package plugin

import android.content.Context
import android.graphics.Color
import aris.hacker.launcher.R

/** The theme colour the pane is given: its hex code, and its red, green and blue under it. */
class ThemePlugin(context: Context) : ReadoutPlugin(context, R.string.plugin_theme) {
    override fun setThemeColor(themeColor: Int) {
        super.setThemeColor(themeColor)
        // For example, 0xFF33CC99 shows "#33CC99" with "R 51  G 204  B 153".
        show(
            "#%06X".format(themeColor and 0xFFFFFF),
            "R %d  G %d  B %d".format(Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor))
        )
    }
}
