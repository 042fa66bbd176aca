/*
 * Shows a placeholder text in the theme colour and nothing else. Its start skips load, so onStart
 * never runs and no feeds start, and the callback is called at once so the group's chain is not
 * held up.
 */
package plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import aris.hacker.launcher.R

/** The pane of an unknown or disabled plugin id: a tinted "No plugin" and nothing running. */
class EmptyPlugin(context: Context) : MonitorPluginBase(context) {
    private lateinit var emptyTv: TextView

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.layout_plugin_empty, parent, false).apply {
            emptyTv = findViewById(R.id.emptyTv)
        }

    /** Goes on with the group's chain; no feed is started for an empty pane. */
    override fun start(onStart: () -> Unit) = onStart()

    override fun setThemeColor(themeColor: Int) {
        emptyTv.setTextColor(themeColor)
    }
}
