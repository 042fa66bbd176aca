/*
 * Home item for an installed app, ordered for sorted app lists.
 */
package app.model

import android.graphics.drawable.Drawable
import model.HomeItem

/**
 * An installed app with a launcher activity. Apps sort by name, ignoring case; the package name
 * breaks ties, so two apps with the same label are both kept in a sorted set.
 */
class AppInfo(
    @JvmField val packageName: String,
    override val drawable: Drawable?,
    override val name: String
) : HomeItem, Comparable<AppInfo> {
    /**
     * Example: "mail" sorts before "Maps" (compared lowercase), and "Mail" sorts before "mail"
     * because uppercase comes first.
     */
    override fun compareTo(other: AppInfo): Int =
        compareValuesBy(this, other, { it.name.lowercase() }, { it.name }, { it.packageName })
}
