package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.manager.AppInstance

/**
 * The app's one preferences store: every setting lives in the same SharedPreferences file.
 */
object AppPreferences {
    private const val FILE_NAME = "settings"
    private const val KEY_LAUNCH_COUNT = "launch_count"

    @JvmStatic
    fun getPreferences(): SharedPreferences =
        AppInstance.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /** How many times the app was started before this process. */
    fun launchCount(): Int = getPreferences().getInt(KEY_LAUNCH_COUNT, 0)

    internal fun countLaunch() {
        val prefs = getPreferences()
        prefs.edit().putInt(KEY_LAUNCH_COUNT, prefs.getInt(KEY_LAUNCH_COUNT, -1) + 1).apply()
    }
}
