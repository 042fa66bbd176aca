// Stand-in for the remote theme store (a server that cannot be had here): the store's themes are
// the JSON array in the file the `theme_store_location` setting names on this machine, each
// object in the format of res/raw/themes.json. With no location set, fetching fails.
package store

import app.prefs.AppPreferences
import org.json.JSONArray
import java.io.File
import java.io.IOException

object RemoteThemeStore {
    const val LOCATION_KEY = "theme_store_location"

    /** The store's theme documents; throws when no location is set or it cannot be read. */
    @Throws(IOException::class)
    fun fetchThemes(): JSONArray {
        val location = AppPreferences.getString(LOCATION_KEY)
        if (location.isBlank()) throw IOException("No theme store: the $LOCATION_KEY setting is unset")
        return JSONArray(File(location.removePrefix("file://")).readText())
    }
}
