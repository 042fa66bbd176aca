/*
 * Drives a panel with a typing code view, a battery readout and a clock inside an animated
 * terminal window. createView inflates the layout and caches its views in lateinit fields, so it
 * must run before applyColor, start, resume, stop or any setter touches them. start types a fixed
 * slice of code and opens the window. stop pauses the typing and resume restarts it, each after
 * the base class's own handling. Time and battery values arrive through the setters and go
 * straight to the cached text views.
 */
package plugin

import util.LayoutUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import aris.hacker.launcher.R
import aris.hacker.launcher.view.CodingView
import aris.hacker.launcher.view.TerminalWindowView
import app.ads.TerminalLines
import app.plugin.NoOp

/**
 * A plugin with a coding terminal [CodingView] that emulates an editor writing code.
 *
 * It writes the first 400 characters of the first entry of [TerminalLines.codeLines].
 *
 * [layout_plugin_panther][R.layout.layout_plugin_panther]
 */
class CodingTerminalPlugin(context: Context) : MonitorPluginBase(context) {
    private lateinit var codingTv: CodingView
    private lateinit var batteryTv: TextView
    private lateinit var batteryStatusTv: TextView
    private lateinit var timeTv: TextView

    override fun applyColor(color: Int) {
        view.findViewById<View>(R.id.grid_line).setBackgroundColor(color)
        view.findViewById<View>(R.id.it_line).setBackgroundColor(color)
        view.findViewById<TextView>(R.id.it_percent).setTextColor(color)
        view.findViewById<TextView>(R.id.it_status).setTextColor(color)
        view.findViewById<TerminalWindowView>(R.id.timeTerminalView).setColor(color)

        batteryTv.setTextColor(color)
        batteryStatusTv.setTextColor(color)
        timeTv.setTextColor(color)
    }

    override fun stop() {
        super.stop()
        codingTv.isTyping = false
    }

    override fun resume() {
        super.resume()
        codingTv.start()
    }

    override fun start(onStart: () -> Unit) {
        super.start(onStart)
        // Takes characters 0 to 399 of the first code entry. substring throws if that entry is
        // shorter than 400 characters, and an empty codeLines throws before that.
        codingTv.startTyping(4, TerminalLines.codeLines[0].substring(0, 400))
        // Starts the window animation; nothing follows its opening.
        view.findViewById<TerminalWindowView>(R.id.timeTerminalView)
            .open(true, NoOp)
    }

    override fun createView(parent: ViewGroup): View = LayoutInflater.from(context).inflate(
        R.layout.layout_plugin_panther, parent, false
    ).apply {
        codingTv = findViewById(R.id.codingTv)
        batteryTv = findViewById(R.id.grid_percent)
        batteryStatusTv = findViewById(R.id.grid_status)
        timeTv = findViewById(R.id.timeTv)
    }

    override fun setTime(time: String) {
        timeTv.text = time
    }

    override fun setBatteryPercent(percent: Int) {
        LayoutUtils.setTextWithSuffix(percent, '%', batteryTv)
    }

    override fun setBatteryStatus(status: String) {
        batteryStatusTv.text = status
    }
}
