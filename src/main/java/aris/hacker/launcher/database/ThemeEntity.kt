/*
 * Defines one row of the theme table and two helpers: fromJson turns a JSON theme object into a
 * ThemeEntity, and loadPreview shows a preview from a bundled drawable or through ImageLoader. The
 * packageName read from JSON is not a column; it travels only with the in-memory object so the
 * seeding code can filter themes. The shared UTC date format turns updatedAt strings into epoch
 * millis.
 */
package aris.hacker.launcher.database

import android.util.Log
import android.widget.ImageView
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.image.DebugFlags
import app.image.ImageLoader
import aris.hacker.launcher.R
import org.json.JSONObject
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

@Entity(tableName = "theme")
data class ThemeEntity(
    @PrimaryKey(autoGenerate = false)
    @JvmField val id: Int = 0,
    @JvmField val minVersion: Int = 0,
    @ColumnInfo(name = "updatedAt")
    @JvmField val lastUpdateTimeMillis: Long = 0L,
    @JvmField val preview: String = "",
    @JvmField val configs: String = ""
) {
    /**
     * Room ignores this field, so a theme read back from the table always has an empty
     * packageName.
     */
    @Ignore
    var packageName: String = ""

    object ThemeEntityUtils {

        fun loadPreview(view: ImageView, preview: String) {

            // Without a slash start is -1, so the name begins at the first character.
            var start = preview.indexOf("/")
            var end = preview.indexOf(".")
            if (end <= 0) end = preview.length
            val sub = try {
                // For "themes/12.png" start is 6 and end is 9, giving "12". If a dot comes before
                // the slash, the range is invalid and the whole string is used.
                preview.substring(start + 1, end)
            } catch (e: Exception) {
                preview
            }
            val name = "theme".plus(sub)
            val id = view.context.resources.getIdentifier(name, "drawable", view.context.packageName)
            if (DebugFlags.enabled){
                Log.d("theme preview", "id: ${name} -> ${id}")
            }

            // Zero means no drawable with that name is bundled, so the original preview string
            // goes to ImageLoader instead.
            if (id == 0) {
                ImageLoader.load(preview, view, R.drawable.theme_placeholder)
            } else {
                view.setImageResource(id)
            }
        }
        fun fromJson(jsonObject: JSONObject): ThemeEntity {
            val id = jsonObject.optInt("id", 0)
            val preview = jsonObject.optString("preview")
            val configs = jsonObject.optString("configs")
            val updatedAt = jsonObject.optString("updatedAt", "0")
            // An entry without a readable updatedAt (the default "0") gets 0 instead of throwing.
            val lastUpdateTimeMillis = dateFormat.parse(updatedAt, ParsePosition(0))?.time ?: 0L
            val minVersion = jsonObject.optInt("minVersion")
            val packageName = jsonObject.optString("packageName", "")
            return ThemeEntity(id, minVersion, lastUpdateTimeMillis, preview, configs).also {
                it.packageName = packageName
            }
        }
    }

    companion object {
        fun loadPreview(view: ImageView, preview: String) = ThemeEntityUtils.loadPreview(view, preview)

        /**
         * Every fromJson call shares this format. The 'Z' is a literal, not parsed as a zone, so
         * the UTC time zone set below is what makes the result correct epoch millis.
         */
        val dateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
    }
}
