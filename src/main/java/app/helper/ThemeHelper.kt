/*
 * Applies a stored theme: parses its JSON configs, checks the lock, then writes settings and posts
 * bus events. The callback gets true once the configs are applied. It gets false for unparsable
 * JSON, an unknown lock, or an unpaid premium theme, and for an ad theme it runs only after the
 * ad.
 */
package app.helper

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import app.model.WidgetGroupData
import app.premium.PremiumResult
import app.prefs.AppPreferences
import app.ui.WatchAdDialog
import app.ui.premiumDialogShowJob
import aris.hacker.launcher.R
import aris.hacker.launcher.database.ThemeEntity
import event.TerminalFontChangeEvent
import event.ThemeTextColorChangeEvent
import event.WallpaperSelectedEvent
import event.WidgetChangedEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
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
        // A configs string that is not a JSON object ends here with false and changes nothing.
        val configs = try {
            JSONObject(theme.configs)
        } catch (e: JSONException) {
            callback(false)
            return
        }
        // optString gives "" for a missing lock, so a theme without one is free. Any other text,
        // such as "AD", goes to else.
        when (configs.optString("lock")) {
            "" -> {
                applyConfigs(configs)
                callback(true)
            }
            // Applied once an ad has been watched; closing the ad dialog leaves the theme as it was.
            "ad" -> WatchAdDialog(context, theme.preview).apply {
                onApply = {
                    applyConfigs(configs)
                    callback(true)
                }
            }.dialog.show()
            // Applied only when this theme or premium is paid for.
            "premium" -> {
                // Either this theme's own product (for example theme_7 for id 7) or the premium
                // product unlocks it.
                val productId = "theme_${theme.id}"
                // A spinner dialog shows while the purchase state is looked up. This method does
                // not dismiss it; it is handed to premiumDialogShowJob.
                val loading = Dialog(context, R.style.MyDialog)
                loading.setContentView(ProgressBar(context))
                loading.show()
                MainScope().launch {
                    premiumDialogShowJob(listOf(productId, "premium"), loading, { result ->
                        val paid = result != PremiumResult.NONE
                        if (paid) applyConfigs(configs)
                        callback(paid)
                    }, context, productId)
                }
            }
            else -> callback(false)
        }
    }

    /**
     * All preference writes go into one editor and the events are only collected, so every setting
     * is stored before any listener hears about it.
     */
    private fun applyConfigs(configs: JSONObject) {
        val bus = EventBus.getDefault()
        val events = ArrayList<Any>()
        val editor = AppPreferences.getPreferences().edit()
        if (configs.has("textColor")) {
            // getInt also accepts a numeric string such as "-1"; any other value throws
            // JSONException out of applyConfigs.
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
            // The event carries no font name, so listeners read terminal_typeface again; this is
            // why the editor is applied before posting.
            events.add(TerminalFontChangeEvent())
        }
        // Saved before the events go out, so the home screen reads the new values.
        editor.apply()
        configs.optJSONObject("widget")?.let {
            val item = WidgetGroupData(it.getInt("type"), it.optJSONObject("json"))
            AppPreferences.saveGroupData(0, item)
            events.add(WidgetChangedEvent(0, item))
        }
        // Events go out in the order text colour, wallpaper, font, widget, each only when its key
        // was present.
        events.forEach { bus.post(it) }
    }
}
