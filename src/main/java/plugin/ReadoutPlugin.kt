/*
 * Base of the single-reading panes. createView inflates the readout layout, keeps its three text
 * views and sets the fixed label; subclasses then call show to change the value and, when given,
 * the caption. The views are lateinit, so createView must run before setThemeColor or show.
 */
package plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import aris.hacker.launcher.R

/**
 * A pane of one reading ([R.layout.layout_plugin_readout]): a label, the value and a caption, all
 * in the theme colour. Subclasses fill them from the base's feeds or the device.
 */
abstract class ReadoutPlugin(context: Context, @StringRes private val label: Int) :
    MonitorPluginBase(context) {
    lateinit var valueTv: TextView
    lateinit var captionTv: TextView
    private lateinit var labelTv: TextView

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.layout_plugin_readout, parent, false).apply {
            labelTv = findViewById(R.id.labelTv)
            valueTv = findViewById(R.id.valueTv)
            captionTv = findViewById(R.id.captionTv)
            labelTv.setText(label)
        }

    override fun setThemeColor(themeColor: Int) {
        labelTv.setTextColor(themeColor)
        valueTv.setTextColor(themeColor)
        captionTv.setTextColor(themeColor)
    }

    /** Shows a reading; the caption is left as it is when null. */
    fun show(value: CharSequence, caption: CharSequence? = null) {
        valueTv.text = value
        // A null caption keeps the previous one, so a subclass can update only the value. An empty
        // string clears the caption.
        caption?.let { captionTv.text = it }
    }
}
