/*
 * Controls a radar monitor panel. createView fills the lateinit views, so it must run before any
 * other override. Colour goes to the radar, the map tint, a faint grid boundary and three labels.
 * start and resume set the radar's isRunning flag and invalidate it so that it redraws. reset,
 * after the base reset, and end both clear that flag, its points and its sweep angle.
 */
package plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import aris.hacker.launcher.R
import aris.hacker.launcher.view.GridLineView
import aris.hacker.launcher.view.RadarView

class RadarPlugin(context: Context) : MonitorPluginBase(context) {
    lateinit var radarView: RadarView
    lateinit var mapView: ImageView
    lateinit var gridView: GridLineView
    lateinit var text1: TextView
    lateinit var text2: TextView
    lateinit var text3: TextView

    override fun applyColor(color: Int) {
        radarView.setColor(color)
        mapView.setColorFilter(color)
        // Alpha 72 of 255 leaves the grid boundary about 28% opaque behind the radar.
        gridView.setBoundaryColor(ColorUtils.setAlphaComponent(color, 72))
        text1.setTextColor(color)
        text2.setTextColor(color)
        text3.setTextColor(color)
    }

    override fun reset() {
        super.reset()
        if (radarView.isRunning) {
            radarView.isRunning = false
            // Clearing the points and the sweep angle means the next start sweeps from zero with
            // no leftover points.
            radarView.points.clear()
            radarView.sweepAngle = 0f
        }
    }

    override fun resume() {
        isResumed = true
        if (radarView.isRunning) return
        radarView.isRunning = true
        radarView.invalidate()
    }

    override fun end() {
        isAnimating = false
        if (radarView.isRunning) {
            radarView.isRunning = false
            radarView.points.clear()
            radarView.sweepAngle = 0f
        }
    }

    override fun start(onInvoke: () -> Unit) {
        onInvoke.invoke()
        // The isRunning guard lets a repeated start or resume on a running radar return without
        // changes; otherwise invalidate prompts it to draw again.
        if (radarView.isRunning) return
        radarView.isRunning = true
        radarView.invalidate()
    }

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_plugin_radar, parent, false)
        radarView = view.findViewById(R.id.radarView)
        mapView = view.findViewById(R.id.map)
        gridView = view.findViewById(R.id.grid)
        text1 = view.findViewById(R.id.text1)
        text2 = view.findViewById(R.id.text2)
        text3 = view.findViewById(R.id.text3)
        return view
    }
}
