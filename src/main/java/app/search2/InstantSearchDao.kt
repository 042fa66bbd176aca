/*
 * Room data access for instant-search sites, keyed by name. The two observe queries return
 * LiveData that Room refreshes when the table changes, and they split sites by the selected flag
 * into the listed ones and the rest. setSelected moves a site between the two lists by name. The
 * suspend queries are one-off reads and writes that must run inside a coroutine.
 */
package app.search2

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/** Implemented by [InstantSearchDaoImpl]. */
@Dao
interface InstantSearchDao {
    @Query("SELECT * FROM instant_search")
    suspend fun getAll(): List<SearchEntry>

    @Query("SELECT EXISTS(SELECT * FROM instant_search WHERE name = :name)")
    suspend fun exists(name: String): Boolean

    @Query("SELECT * FROM instant_search WHERE selected = 1")
    fun observeSelected(): LiveData<List<SearchEntry>>

    @Query("SELECT * FROM instant_search WHERE selected = 0")
    fun observeUnselected(): LiveData<List<SearchEntry>>

    /** Null when no site has this name. */
    @Query("SELECT * FROM instant_search WHERE name = :name")
    suspend fun getByName(name: String): SearchEntry?

    @Query("UPDATE instant_search SET selected = :selected WHERE name = :name")
    suspend fun setSelected(name: String, selected: Boolean)

    @Insert
    suspend fun insert(entry: SearchEntry)

    @Query("DELETE FROM instant_search WHERE name = :name")
    suspend fun deleteByName(name: String)
}
