/*
 * Seeds the theme table from the bundled raw themes JSON whenever the app's version code is above
 * the one stored in preferences. Both Room hooks check and update that stored code, then launch
 * fillWithInitialThemes on an IO coroutine. That coroutine parses each JSON object with
 * ThemeEntityUtils.fromJson, skips themes whose packageName list does not match this app, and
 * replaces any row with the same id.
 */
package aris.hacker.launcher.database

import android.content.Context
import android.util.Log
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.ads.AppHelper
import app.image.DebugFlags
import app.prefs.AppPreferences
import aris.hacker.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

class ThemeInitCallback(
    val context: Context
) : RoomDatabase.Callback() {
    override fun onOpen(db: SupportSQLiteDatabase) {
        val prefs = AppPreferences.getPreferences()
        // The stored code defaults to 0, so the first launch seeds whenever the app's version code
        // is above 0.
        val localVersion = prefs.getInt("theme_initial_version_code", 0)
        val appVersion = AppHelper.getAppVersionCode()
        if (localVersion < appVersion) {
            // Recorded before the fill starts: the seed runs once per app version, and the onOpen
            // that follows onCreate on first creation finds it done and starts no second fill.
            prefs.edit().putInt("theme_initial_version_code", appVersion).apply()
            CoroutineScope(Dispatchers.IO).launch {
                fillWithInitialThemes()
            }
        }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        if (DebugFlags.enabled){
            Log.d("ThemeInitCallback", "onCreate")
        }
        val prefs = AppPreferences.getPreferences()
        val localVersion = prefs.getInt("theme_initial_version_code", 0)
        val appVersion = AppHelper.getAppVersionCode()
        if (localVersion < appVersion) {
            prefs.edit().putInt("theme_initial_version_code", appVersion).apply()
            CoroutineScope(Dispatchers.IO).launch {
                fillWithInitialThemes()
            }
        }
    }

    suspend fun fillWithInitialThemes() {
        val themeDao = AppDatabase.Accessor.getInstance().getThemeDao()
        try {
            val jsonArray = loadInitialThemes(context)
            if (DebugFlags.enabled) Log.d("fillWithInitialThemes", jsonArray.toString())
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                if (DebugFlags.enabled) Log.d("fillWithInitialThemes", jsonObject.toString())
                val theme = ThemeEntity.ThemeEntityUtils.fromJson(jsonObject)
                if (!matchesPackageList(theme.packageName)) continue
                // Deleting first makes the insert act as a replace, so each new app version
                // overwrites bundled themes that have the same id.
                themeDao.deleteById(theme.id)
                themeDao.insert(theme)
            }
        } catch (e: Exception) {
            if (DebugFlags.enabled) Log.d("fillWithInitialThemes", e.toString())
        }
    }

    private fun loadInitialThemes(context: Context): JSONArray {
        val jsonString = context.resources.openRawResource(R.raw.themes).bufferedReader().use {
            it.readText()
        }
        return JSONArray(jsonString)
    }

    /**
     * A blank list matches every app. Otherwise each comma-separated entry is a prefix, so
     * "a.b,c.d" matches the package "c.d.e", and empty entries from stray commas are skipped.
     */
    fun matchesPackageList(value: String): Boolean {
        if (value.isBlank()) return true
        val packageName = context.applicationContext.packageName
        value.split(",").forEach {
            if (it.isNotBlank()) {
                if (packageName.startsWith(it)) return true
            }
        }
        return false
    }
}
