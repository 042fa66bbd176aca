/*
 * Supplies the entries for a widget-selection dialog. A fixed built-in list is merged with entries
 * stored as a JSON array under the "plugin_list" preference, so that each style appears once, and
 * the result is sorted by style.
 */
package app.ui

import android.content.Context
import aris.hacker.launcher.R
import app.model.WidgetData
import app.prefs.AppPreferences
import org.json.JSONArray

class PluginListProvider(context: Context) : SelectWidgetDialog(context) {
    override fun loadWidgets(): List<WidgetData> {
        // The order of this list does not affect the result, because the merged list is sorted at
        // the end.
        val widgets = listOf(
            WidgetData(0, R.drawable.preview_meta_disabled),
            WidgetData(20, R.drawable.plugin_linear0),
            WidgetData(21, R.drawable.plugin_linear1),
            WidgetData(25, R.drawable.plugin_ironman),
            WidgetData(10, R.drawable.plugin_radar),
            WidgetData(5, R.drawable.plugin_matrix),
            WidgetData(9, R.drawable.plugin_hacker),
            WidgetData(11, R.drawable.plugin_beth),
            WidgetData(12, R.drawable.plugin_cyber),
            WidgetData(35, R.drawable.plugin_edex),
            WidgetData(43, R.drawable.plugin_future),
            WidgetData(22, R.drawable.plugin_h2ck),
            WidgetData(13, R.drawable.plugin_seth),
            WidgetData(14, R.drawable.plugin_blue),
            WidgetData(38, R.drawable.plugin_p38),
            WidgetData(39, R.drawable.plugin_p39),
            WidgetData(40, R.drawable.plugin_p40),
            WidgetData(41, R.drawable.plugin_p41),
            WidgetData(7, R.drawable.plugin_code),
            WidgetData(8, R.drawable.plugin_terminal),
            WidgetData(15, R.drawable.plugin_h2d),
            WidgetData(16, R.drawable.plugin_h2d0),
            WidgetData(6, R.drawable.plugin_memory),
            WidgetData(17, R.drawable.plugin_h2d1),
            WidgetData(18, R.drawable.plugin_h3d),
            WidgetData(19, R.drawable.plugin_hud),
            WidgetData(23, R.drawable.plugin_tech),
            WidgetData(26, R.drawable.plugin_agent),
            WidgetData(1, R.drawable.plugin_my_location),
            WidgetData(2, R.drawable.plugin_globe),
            WidgetData(29, R.drawable.plugin_bat_suit),
            WidgetData(31, R.drawable.plugin_bp),
            WidgetData(37, R.drawable.plugin_camo),
            WidgetData(34, R.drawable.plugin_encrypt)
        )


        // Filter out any duplicate styles
        val existingStyles = widgets.map { it.style }.toMutableSet()
        // A mutable copy, so that stored entries can be appended after the built-in ones.
        val mergedWidgets = widgets.toMutableList()

        // An empty string means nothing is stored, and the built-in list is returned as it is.
        val raw = AppPreferences.getString("plugin_list")
        if(raw.isNotEmpty()) {
            // JSONArray throws JSONException on malformed text; it is not caught here, so it
            // reaches the caller of loadWidgets.
            val jsonArray = JSONArray(raw)
            for (i in 0 until jsonArray.length()) {
                val widgetJson = jsonArray.getJSONObject(i)
                val widget = WidgetData(widgetJson)
                // A built-in entry wins over a stored entry with the same style, and among
                // duplicate stored entries only the first is kept, because each accepted style is
                // added to the set.
                if (!existingStyles.contains(widget.style)) {
                    mergedWidgets.add(widget)
                    existingStyles.add(widget.style)
                }
            }
        }

        // Ascending by style number: for example, a stored style 3 lands between built-in styles 2
        // and 5.
        return mergedWidgets.sortedWith(compareBy { it.style })
    }
}
