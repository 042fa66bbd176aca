/*
 * Hosts a GlobeView inflated from a layout, loads a bundled HTML page from the app assets into it,
 * and passes theme colors through; createView sets globeView, so it must run before load or
 * setThemeColor.
 */
package plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import aris.hacker.launcher.R
import com.ss.globe.view.GlobeView
import web.GlobeWebViewClient

class GlobePluginView(context: Context) : MonitorPluginBase(context) {

    private lateinit var globeView: GlobeView

    override fun createView(container: ViewGroup): View {
        return LayoutInflater.from(context)
                .inflate(R.layout.layout_plugin_globe, container, false).apply {
                    globeView = findViewById(R.id.globeView)
                }
    }

    override fun load(callback: () -> Unit) {
        // The callback fires before the page is requested, so the caller never waits for the page
        // to load.
        callback()
        globeView.loadUrl("file:///android_asset/globe/globe.html")
        globeView.setWebViewClient(GlobeWebViewClient(globeView))
    }

    override fun setThemeColor(themeColor: Int) {
        globeView.setThemeColor(themeColor)
    }
}
