/*
 * Room data access for the home row's apps, keyed by packageName. insert has no conflict strategy,
 * so adding a package already saved fails on the primary key. existsByPackageName lets a caller
 * test first.
 */
package app.search2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/** Implemented by [HomeAppDaoImpl]. */
@Dao
interface HomeAppDao {
    @Insert
    suspend fun insert(app: AppEntry)

    @Query("DELETE FROM home_app WHERE packageName = :packageName")
    suspend fun deleteByPackageName(packageName: String)

    @Query("SELECT * FROM home_app")
    suspend fun getAll(): List<AppEntry>

    @Query("SELECT EXISTS(SELECT * FROM home_app WHERE packageName = :packageName)")
    suspend fun existsByPackageName(packageName: String): Boolean
}
