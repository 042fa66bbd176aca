/*
 * Shows code text through a CodingView that types it out. Settings come from the config: text size
 * (default 3), text (falling back to defaultText) and a tint flag. createView inflates the layout
 * and starts the text white. typeText passes the text to the view and then runs the callback.
 * start and stop switch typing on and off. Every override uses codingView, which is set only in
 * createView, so createView has to come first.
 */
package app.widget

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import aris.hacker.launcher.R
import aris.hacker.launcher.view.CodingView

import model.WidgetData

class CodingWidget(context: Context, metaWidget: WidgetData) : BaseWidget(context, metaWidget) {

    /**
     * The value falls back to 3 whether the config is null or just lacks the key.
     */
    private val textSize = metaWidget.config?.run {
        if(has("textSize")) getInt("textSize") else 3
    }?:3
    private val text = metaWidget.config?.run {
        if(has("text")) getString("text") else null
    }

    /**
     * This text is shown whenever the config has no "text" entry.
     */
    private val defaultText = "....__IDESERVICE={}\n" +
            "....__UPVARIANT={}\n" +
            "....__LDVARIANT={}\n" +
            "....__TCPPROTOCAL={}\n" +
            "....__IDECONNECTIONS={}\n" +
            "....__IDETERMINAL={}\n" +
            "....__IDECONSOLE={}\n" +
            "....__IDEPROFILES={}\n" +
            " user www-data;\n" +
            " pid /run/nginx.pid;\n" +
            " worker_processes auto;\n" +
            " worker_rlimit_nofile 65535;"

    private val applyColor = metaWidget.config?.run {
        if(has("shouldApplyColor")) getBoolean("shouldApplyColor") else true
    }?:true

    override fun setColor(color: Int) {
        if(applyColor) codingView.setTextColor(color)
    }

    private lateinit var codingView: CodingView

    override fun stop() {
        isRunning = false
        // Stopping only clears the view's typing flag, while start resumes through startTyping.
        codingView.isTyping = false
    }

    override fun start() {
        isRunning = true
        codingView.startTyping()
    }

    override fun end() {
        // Only requires the view to have been created.
        codingView
    }

    override fun typeText(callback: () -> Unit) {
        // The callback runs as soon as showCode returns.
        codingView.showCode(textSize,text?:defaultText)
        callback()
    }

    override fun createView(rootView: ViewGroup): View {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_meta_widget_coding,rootView,false)
        codingView = v.findViewById(R.id.codingView)
        // The text stays white until setColor tints it, which it skips when shouldApplyColor is
        // false.
        codingView.setTextColor(Color.WHITE)
        return v
    }

}
