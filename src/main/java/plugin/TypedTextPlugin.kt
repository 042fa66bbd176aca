/*
 * Base of the panes that type text. createView binds the title, its line and a CodingView. onStart
 * hands the subclass's lines to the view to type at TEXT_SIZE, stop clears the view's typing flag
 * after the base stop, onResume starts typing again, and reset resets the view. Subclasses supply
 * only the title resource and the text.
 */
package plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import aris.hacker.launcher.R
import aris.hacker.launcher.view.CodingView
import aris.hacker.launcher.view.HorizontalLineView

/**
 * A pane that types lines under a title ([R.layout.layout_plugin_text]). The lines are made when
 * the plugin starts; a stop halts the typing and a resume types on.
 */
abstract class TypedTextPlugin(context: Context, @StringRes private val title: Int) :
    MonitorPluginBase(context) {
    lateinit var codeView: CodingView
    private lateinit var titleTv: TextView
    private lateinit var titleLine: HorizontalLineView

    /** The lines to type, read when the plugin starts. */
    abstract fun lines(): String

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.layout_plugin_text, parent, false).apply {
            titleTv = findViewById(R.id.titleTv)
            titleLine = findViewById(R.id.titleLine)
            codeView = findViewById(R.id.codeView)
            titleTv.setText(title)
        }

    override fun setThemeColor(themeColor: Int) {
        titleTv.setTextColor(themeColor)
        titleLine.setColor(themeColor)
        codeView.setTextColor(themeColor)
    }

    override fun onStart() {
        // lines() is called on every start, not once in createView, so each start can type
        // different text.
        codeView.startTyping(TEXT_SIZE, lines())
    }

    override fun onResume() {
        codeView.start()
    }

    override fun stop() {
        super.stop()
        // Only the typing flag is cleared, so the text typed so far stays on screen for a resume
        // to continue.
        codeView.isTyping = false
    }

    override fun reset() {
        super.reset()
        codeView.reset()
    }

    private companion object {
        const val TEXT_SIZE = 9
    }
}
