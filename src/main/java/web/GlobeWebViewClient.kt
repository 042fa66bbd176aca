/*
 * Once the page has loaded, sets the globe view ready and runs, in order, every script queued
 * before then.
 */
package web

import android.webkit.WebView
import android.webkit.WebViewClient
import com.ss.globe.view.GlobeView

/** Marks the globe page ready once it has loaded, then runs the colour scripts queued till then. */
class GlobeWebViewClient(private val globeView: GlobeView) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        globeView.ready = true
        // The queue is copied and then cleared before any script runs, so the loop never walks a
        // list that changes under it.
        val scripts = ArrayList(globeView.pendingScripts)
        globeView.pendingScripts.clear()
        for (script in scripts) globeView.loadUrl(script)
    }
}
