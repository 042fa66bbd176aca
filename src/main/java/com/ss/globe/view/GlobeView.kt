package com.ss.globe.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebSettings
import android.webkit.WebView
import java.util.ArrayList

/**
 * WebView that shows the globe page. Colour changes run as javascript: URLs and wait in
 * pendingScripts until ready is true.
 */
class GlobeView internal constructor(context: Context, attrs: AttributeSet?)
    : WebView(context, attrs) {

    // Scripts queued until the globe page reports it is ready
    val pendingScripts = ArrayList<String>()

    /**
     * While false, colour scripts go to pendingScripts instead of loadUrl.
     */
    var ready = false

    init {
        webChromeClient = ConsoleLogChromeClient()
        // Transparent, so whatever is behind the view shows through around the globe.
        setBackgroundColor(Color.TRANSPARENT)
        val ws = settings
        ws.cacheMode = WebSettings.LOAD_DEFAULT
        ws.javaScriptEnabled = true
        ws.javaScriptCanOpenWindowsAutomatically = true
        ws.allowFileAccess = true
        ws.allowFileAccessFromFileURLs = false
        ws.domStorageEnabled = true
        ws.displayZoomControls = false
        ws.allowUniversalAccessFromFileURLs = false
    }

    /**
     * Blanks the page and stops work before super.destroy. pauseTimers pauses JavaScript timers
     * for every WebView in the process.
     */
    override fun destroy() {
        clearHistory()
        clearCache(true)
        loadUrl("about:blank")
        onPause()
        removeAllViews()
        destroyDrawingCache()
        pauseTimers()
        super.destroy()
    }

    // The globe is display-only and never consumes touches
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    fun setGlobeBackgroundColor(color: Int) {
        // 0xFF336699 gives "ff336699", then "336699"; the alpha byte is dropped. The digits are
        // padded to eight, so an alpha below 0x10 gives six too.
        val hex = "%08x".format(color).substring(2, 8)
        val script = "javascript:changeGlobeBackgroundColor('0x" + hex + "')"
        if (ready) {
            loadUrl(script)
        } else {
            pendingScripts.add(script)
        }
    }

    fun setThemeColor(color: Int) {
        try {
            // Same six-digit slice as the background colour.
            val hex = "%08x".format(color).substring(2, 8)
            val script = "javascript:changeGlobeThemeColor('#$hex')"
            if (ready) {
                loadUrl(script)
            } else {
                pendingScripts.add(script)
            }
        } catch (ignored: Exception) {
        }

    }

}
