/*
 * Room data access for saved themes, keyed by id. getAll puts the most recently updated first, and
 * deleteById on an unknown id changes no row.
 */
package app.search2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import aris.hacker.launcher.database.ThemeEntity

/** Implemented by [ThemeDaoImpl]. */
@Dao
interface ThemeDao {
    @Insert
    suspend fun insert(theme: ThemeEntity)

    @Query("DELETE FROM theme WHERE id = :id")
    suspend fun deleteById(id: Int)

    @Query("SELECT * FROM theme order by updatedAt DESC")
    suspend fun getAll(): List<ThemeEntity>
}
