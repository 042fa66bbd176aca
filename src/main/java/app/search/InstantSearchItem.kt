/*
 * Adapts an instant-search site to HomeItem so lists of home items can hold it. It carries no
 * icon, so drawable is always null. The companion holds three preset sites and a mapping from the
 * stored SearchEntry.
 */
package app.search

import android.graphics.drawable.Drawable
import app.search2.SearchEntry
import model.HomeItem

/**
 * An instant-search site as the search results and the "find more" lists show it: tapping it
 * opens [urlTemplate] with "$s" replaced by the query. [enabled] sites are listed with the search
 * results.
 */
class InstantSearchItem(
    override val name: String,
    val description: String,
    val urlTemplate: String,
    val enabled: Boolean
) : HomeItem {
    override val drawable: Drawable? = null

    /**
     * The backslash before $s escapes Kotlin string templates, so each preset URL keeps a literal
     * $s marker for the query.
     */
    companion object {
        /** The sites a new install starts with; they cannot be edited or deleted. */
        @JvmField
        val FIRST_DEFAULT = InstantSearchItem("Google", "Search the web", "https://www.google.com/search?q=\$s", true)

        @JvmField
        val SECOND_DEFAULT =
            InstantSearchItem("Wikipedia", "Search the encyclopedia", "https://en.wikipedia.org/w/index.php?search=\$s", true)

        @JvmField
        val THIRD_DEFAULT =
            InstantSearchItem("YouTube", "Search videos", "https://www.youtube.com/results?search_query=\$s", false)

        /**
         * Maps desc to description, url to urlTemplate and selected to enabled, so a site selected
         * in the database comes out enabled.
         */
        @JvmStatic
        fun fromEntity(entry: SearchEntry) = InstantSearchItem(entry.name, entry.desc, entry.url, entry.selected)
    }
}
