/*
 * Writes each JavaScript console message from a WebView to the debug log with its line number and
 * source, then returns the default WebChromeClient result.
 */
package com.ss.globe.view

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

class ConsoleLogChromeClient : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // A null message is logged as "null" in each part rather than skipped.
        Log.d("MainActivity", consoleMessage?.message()
                + " -- From line " + consoleMessage?.lineNumber() + " of " + consoleMessage?.sourceId())
        return super.onConsoleMessage(consoleMessage)
    }
}
