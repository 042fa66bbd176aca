package app.search2

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An app saved to the home row: one row per package in `home_app`.
 */
@Entity(tableName = "home_app")
data class AppEntry(
    @PrimaryKey @JvmField val packageName: String,
    @JvmField val name: String
)
