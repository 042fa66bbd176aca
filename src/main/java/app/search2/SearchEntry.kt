package app.search2

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An instant-search site in `instant_search`: [url] holds "$s" where the query goes; [selected]
 * sites are listed with the search results, the others wait in the "find more" store.
 */
@Entity(tableName = "instant_search")
data class SearchEntry(
    @PrimaryKey @JvmField val name: String,
    @JvmField val desc: String,
    @JvmField val url: String,
    @JvmField val selected: Boolean
)
