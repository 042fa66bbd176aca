/*
 * Shows a status panel: createView caches the time and battery text views, and it writes the
 * memory percentage only once, at inflation. setBattery and setTime then update the cached views.
 */
package plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import aris.hacker.launcher.R

import util.LayoutUtils

class StatusPlugin(context: Context) : MonitorPluginBase(context) {
    lateinit var timeTv: TextView
    lateinit var batteryTv: TextView

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_plugin_seth, parent, false)
        timeTv = view.findViewById(R.id.timeTv)
        batteryTv = view.findViewById(R.id.batteryTv)

        view.findViewById<TextView>(R.id.memoryTv).text = "${memoryPercent()}%"
        return view
    }

    override fun setBattery(batteryPct: Int) {
        // The level and a '%' suffix go to setTextWithSuffix, which writes them into batteryTv.
        LayoutUtils.setTextWithSuffix(batteryPct, '%', batteryTv)
    }

    override fun setTime(time: String) {
        timeTv.text = time
    }

}
