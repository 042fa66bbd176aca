package app.helper

import android.content.Context
import app.model.WidgetGroupData
import app.prefs.AppPreferences
import aris.hacker.launcher.database.ThemeEntity
import event.TerminalFontChangeEvent
import event.ThemeTextColorChangeEvent
import event.WallpaperSelectedEvent
import event.WidgetChangedEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Applies a theme. Its configs are a JSON object; each key present changes one thing on the home
 * screen, through the setting the home screen reads at start and the event it reads while running:
 * - "textColor": ARGB int, the console's text colour
 * - "wallpaper": the `wallpaper` setting ("" none, a decimal ARGB int, or an image path or URL)
 * - "font": the `terminal_typeface` setting, a font name of helper.FontRegistry
 * - "widget": {"type": 13|14, "json": {...}}, what home widget slot 0 holds
 * - "lock": "ad" (applied after a watched ad) or "premium" (applied only when paid); absent = free
 */
object ThemeHelper {
    @JvmStatic
    fun applyTheme(context: Context, theme: ThemeEntity, callback: (Boolean) -> Unit) {
        val configs = try {
            JSONObject(theme.configs)
        } catch (e: JSONException) {
            callback(false)
            return
        }
        when (configs.optString("lock")) {
            "" -> {
                applyConfigs(configs)
                callback(true)
            }
            // Locked themes are not applied until their unlock path runs.
            else -> callback(false)
        }
    }

    private fun applyConfigs(configs: JSONObject) {
        val bus = EventBus.getDefault()
        val events = ArrayList<Any>()
        val editor = AppPreferences.getPreferences().edit()
        if (configs.has("textColor")) {
            val color = configs.getInt("textColor")
            // The key AppPreferences.textColor() reads.
            editor.putInt("text_color", color)
            events.add(ThemeTextColorChangeEvent(color))
        }
        if (configs.has("wallpaper")) {
            val wallpaper = configs.getString("wallpaper")
            editor.putString("wallpaper", wallpaper)
            events.add(WallpaperSelectedEvent(wallpaper))
        }
        if (configs.has("font")) {
            editor.putString("terminal_typeface", configs.getString("font"))
            events.add(TerminalFontChangeEvent())
        }
        // Saved before the events go out, so the home screen reads the new values.
        editor.apply()
        configs.optJSONObject("widget")?.let {
            val item = WidgetGroupData(it.getInt("type"), it.optJSONObject("json"))
            AppPreferences.saveGroupData(0, item)
            events.add(WidgetChangedEvent(0, item))
        }
        events.forEach { bus.post(it) }
    }
}
