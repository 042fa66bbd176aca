/*
 * Builds the "app-database" Room database with the context held by AppInstance, attaching
 * ThemeInitCallback to seed theme rows.
 */
package aris.hacker.launcher.database

import androidx.room.Room
import app.manager.AppInstance

object AppDatabaseInitializer: () -> AppDatabase {
    override fun invoke(): AppDatabase {
        val context = AppInstance.instance
        return Room.databaseBuilder(context, AppDatabase::class.java, "app-database")
           .addCallback(ThemeInitCallback(context))
           .build()
    }
}
