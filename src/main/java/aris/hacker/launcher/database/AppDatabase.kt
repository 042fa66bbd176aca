/*
 * Declares the Room database over four entity tables and hands out one shared instance, which
 * AppDatabaseInitializer builds on the first getInstance call through a Kotlin lazy.
 */
package aris.hacker.launcher.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.search2.AppEntry
import app.search2.BillingDao
import app.search2.BillingEntity
import app.search2.HomeAppDao
import app.search2.InstantSearchDao
import app.search2.SearchEntry
import app.search2.ThemeDao

@Database(entities = [AppEntry::class, SearchEntry::class, BillingEntity::class, ThemeEntity::class], version = 4, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getHomeAppDao(): HomeAppDao
    abstract fun getInstantSearchDao(): InstantSearchDao
    abstract fun getFontDao(): BillingDao
    abstract fun getThemeDao(): ThemeDao


    companion object Accessor {
        /**
         * The default lazy mode is synchronized, so concurrent first calls still build the
         * database only once.
         */
        private val lazyInstance = lazy(AppDatabaseInitializer)
        fun getInstance() = lazyInstance.value
    }
}
