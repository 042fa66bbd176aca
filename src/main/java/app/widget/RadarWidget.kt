/*
 * Shows a radar widget whose map image, cross, circle and grid come from the widget's JSON. The
 * init block reads these options once, createView applies them to the inflated views, and
 * startSweep starts the radar animation.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import aris.hacker.launcher.R
import aris.hacker.launcher.databinding.LayoutWidgetRadarBinding

import app.image.ImageLoader
import app.model.WidgetData

class RadarWidget(context: Context, data: WidgetData) : BaseWidget(context, data) {
    val mapUrl: String?
    val showCross: Boolean
    val showCircle: Boolean
    val showGrid: Boolean

    init {
        val json = data.json
        // Each key is read only when present, so a null JSON or a missing key means no map and
        // every overlay off.
        mapUrl = if (json?.has("mapUrl") == true) json.getString("mapUrl") else null
        showCross = if (json?.has("showCross") == true) json.getBoolean("showCross") else false
        showCircle = if (json?.has("showCircle") == true) json.getBoolean("showCircle") else false
        showGrid = if (json?.has("showGrid") == true) json.getBoolean("showGrid") else false
    }


    lateinit var mBinding: LayoutWidgetRadarBinding

    override fun setThemeColor(color: Int) {
        mBinding.grid.setBoundaryColor(color)
        mBinding.radarView.setColor(color)
    }

    /**
     * The callback runs on every call, even when the sweep is already running. invalidate makes
     * the view redraw with isRunning set.
     */
    override fun startSweep(callback: () -> Unit) {
        callback()
        if (mBinding.radarView.isRunning) return
        mBinding.radarView.isRunning = true
        mBinding.radarView.invalidate()
    }

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_radar, parent, false)
        mBinding=LayoutWidgetRadarBinding.bind(view)
        if(mapUrl!=null){
            ImageLoader.load(mapUrl,mBinding.map)
        }
        mBinding.radarView.circleVisible=showCircle
        mBinding.radarView.crossVisible=showCross
        // GONE rather than INVISIBLE, so a hidden grid takes no layout space.
        mBinding.grid.visibility= if(showGrid) View.VISIBLE else View.GONE
        return mBinding.root
    }
}
