/*
 * On start, reads every theme from the database on the IO dispatcher. Back on the main thread, it
 * fills the row with up to SHOWN equal-width preview images. Each start runs in a MainScope that
 * reset cancels and replaces, so a query still running at reset never fills the row afterwards.
 */
package plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import aris.hacker.launcher.R
import aris.hacker.launcher.database.AppDatabase
import aris.hacker.launcher.database.ThemeEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The themes pane: the previews of the newest themes the app holds, read from the theme table
 * when the plugin starts, under a title in the theme colour.
 */
class SelectThemeDialog(context: Context) : MonitorPluginBase(context) {
    private lateinit var titleTv: TextView
    private lateinit var themesRow: LinearLayout
    /**
     * This is a var so reset can swap in a fresh scope after cancelling the old one, since a
     * cancelled scope launches nothing.
     */
    private var scope = MainScope()

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.layout_plugin_select_theme, parent, false).apply {
            titleTv = findViewById(R.id.titleTv)
            themesRow = findViewById(R.id.themesRow)
        }

    override fun setThemeColor(themeColor: Int) {
        titleTv.setTextColor(themeColor)
    }

    override fun onStart() {
        scope.launch {
            val themes = withContext(Dispatchers.IO) { AppDatabase.getInstance().getThemeDao().getAll() }
            // take keeps the first three in the order the DAO returns them. Fewer themes give
            // fewer previews, and none leave the row empty.
            showThemes(themes.take(SHOWN))
        }
    }

    override fun reset() {
        super.reset()
        scope.cancel()
        scope = MainScope()
    }

    private fun showThemes(themes: List<ThemeEntity>) {
        // The row is cleared first, so a second start does not append a second set of previews.
        themesRow.removeAllViews()
        for (theme in themes) {
            val preview = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            // Width 0 with weight 1 splits the row evenly, so three previews get a third each.
            themesRow.addView(preview, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            ThemeEntity.ThemeEntityUtils.loadPreview(preview, theme.preview)
        }
    }

    private companion object {
        const val SHOWN = 3
    }
}
