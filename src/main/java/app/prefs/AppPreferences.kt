/*
 * Reads and writes the app's settings in one private SharedPreferences file, which every call
 * fetches again through AppInstance's context. The context must therefore be set before any of
 * these functions runs. The launch count, console colour and text size fall back to defaults when
 * unset. Each home widget slot is kept as a JSON string under its own key: saveGroupData writes it
 * and widget parses it back.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import app.manager.AppInstance
import app.model.WidgetGroupData
import org.json.JSONException
import org.json.JSONObject

/**
 * The app's one preferences store: every setting lives in the same SharedPreferences file.
 */
object AppPreferences {
    private const val FILE_NAME = "settings"
    private const val KEY_LAUNCH_COUNT = "launch_count"
    private const val KEY_TEXT_COLOR = "text_color"
    private const val KEY_TEXT_SIZE = "console_text_size"
    private const val DEFAULT_TEXT_SIZE = 12
    /**
     * Prefix of the per-slot key, so slot 3 is stored under widget_slot_3.
     */
    private const val KEY_WIDGET = "widget_slot_"

    @JvmStatic
    fun getPreferences(): SharedPreferences =
        AppInstance.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /** A stored string, "" when unset. */
    fun getString(key: String): String = getPreferences().getString(key, "") ?: ""

    /** How many times the app was started before this process. */
    fun launchCount(): Int = getPreferences().getInt(KEY_LAUNCH_COUNT, 0)

    /**
     * Reads with a default of -1, so the first launch stores 0 and each later one adds one. On the
     * third start it stores 2, which launchCount then reports as the launches before the current
     * one.
     */
    internal fun countLaunch() {
        val prefs = getPreferences()
        prefs.edit().putInt(KEY_LAUNCH_COUNT, prefs.getInt(KEY_LAUNCH_COUNT, -1) + 1).apply()
    }

    /** The console's text colour (ARGB), the console green until a theme sets another. */
    fun textColor(): Int = getPreferences().getInt(KEY_TEXT_COLOR, Color.rgb(0, 255, 65))

    /** The chosen console text size in sp (console_text_size). */
    fun textSize(): Int = getPreferences().getInt(KEY_TEXT_SIZE, DEFAULT_TEXT_SIZE)

    /** What home widget slot [slot] holds; an unset or unreadable slot is empty (type 0). */
    fun widget(slot: Int): WidgetGroupData {
        val raw = getString(KEY_WIDGET + slot)
        return try {
            // getInt throws when type is absent or not a number, and the catch turns that into an
            // empty slot. json is optional, and optJSONObject gives null when it is missing or not
            // an object.
            val stored = JSONObject(raw)
            WidgetGroupData(stored.getInt("type"), stored.optJSONObject("json"))
        } catch (e: JSONException) {
            WidgetGroupData(0, null)
        }
    }

    fun saveGroupData(slot: Int, data: WidgetGroupData) {
        // JSONObject.put drops the key for a null json, and that reads back as null through
        // optJSONObject.
        val stored = JSONObject().put("type", data.type).put("json", data.json)
        getPreferences().edit().putString(KEY_WIDGET + slot, stored.toString()).apply()
    }
}
