/*
 * Base for plugins that show one percent level: subclasses call showLevel with each reading, and
 * the number and bar move only when the value changed. The view fields are set in createView, so
 * showLevel needs createView to have run first.
 */
package plugin

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import aris.hacker.launcher.R
import aris.hacker.launcher.view.NumberAnimTextView
import aris.hacker.launcher.view.progress.HorizontalBarProgressView

/**
 * A pane of one level in percent ([R.layout.layout_plugin_level]): the number counts and the bar
 * runs to each new level, with a caption under them.
 */
abstract class LevelPlugin(context: Context, @StringRes private val label: Int) :
    MonitorPluginBase(context) {
    lateinit var levelNumber: NumberAnimTextView
    lateinit var levelBar: HorizontalBarProgressView
    lateinit var captionTv: TextView
    private lateinit var labelTv: TextView
    /**
     * The bar run in progress, kept so that the next level can cancel it.
     */
    private var barAnimator: ValueAnimator? = null

    /** The level shown, -1 before the first. */
    var level = -1
        private set

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.layout_plugin_level, parent, false).apply {
            labelTv = findViewById(R.id.labelTv)
            levelNumber = findViewById(R.id.levelNumber)
            levelBar = findViewById(R.id.levelBar)
            captionTv = findViewById(R.id.captionTv)
            labelTv.setText(label)
            levelNumber.suffix = "%"
        }

    override fun setThemeColor(themeColor: Int) {
        labelTv.setTextColor(themeColor)
        levelNumber.setTextColor(themeColor)
        levelBar.setBarColor(themeColor)
        captionTv.setTextColor(themeColor)
    }

    /** Runs the number and the bar to [percent] when it changed, and sets the caption. */
    fun showLevel(percent: Int, caption: CharSequence) {
        // Set before the check so the caption updates even when the level is unchanged.
        captionTv.text = caption
        if (percent == level) return
        level = percent
        levelNumber.setNumberString(percent.toString())
        // Cancelled first so two runs never drive the bar at once.
        barAnimator?.cancel()
        // Starts from the bar's current progress, which may be part way through a cancelled run,
        // so the bar never jumps; from 40 to 70 it slides over 600 ms.
        barAnimator = ValueAnimator.ofInt(levelBar.progress, percent).apply {
            duration = 600
            addUpdateListener(ProgressUpdateListener(levelBar, 0))
            start()
        }
    }
}
