/*
 * Exercises each DAO on the database singleton the app itself opens, after restartDatabase() has
 * run before every test. Room LiveData queries are observed forever and polled with eventually,
 * because their values arrive off the calling thread. The theme test covers seeding, which runs on
 * its own after open and is remembered through a preference. The migration test writes a version 1
 * file by hand and then opens it through AppDatabase, so Room must upgrade it to version 4 before
 * any DAO call succeeds.
 */
package aris.hacker.launcher.database

import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.LiveData
import app.prefs.AppPreferences
import app.search2.AppEntry
import app.search2.BillingEntity
import app.search2.SearchEntry
import kotlinx.coroutines.runBlocking
import app.ui.eventually
import app.ui.restartDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The jobs of the data layer, each through the database the app opens (AppDatabase.getInstance()).
 */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    /**
     * The theme test calls the same helper midway to mark the next start of the app.
     */
    @Before
    fun freshProcess() = restartDatabase()

    @Test
    fun homeAppIsSavedListedAndRemoved() = runBlocking {
        // The calls are suspend functions, so the whole body runs inside runBlocking.
        val dao = AppDatabase.getInstance().getHomeAppDao()
        assertFalse(dao.existsByPackageName("com.example.mail"))
        dao.insert(AppEntry("com.example.mail", "Mail"))
        assertTrue(dao.existsByPackageName("com.example.mail"))
        assertEquals(listOf(AppEntry("com.example.mail", "Mail")), dao.getAll())
        dao.deleteByPackageName("com.example.mail")
        assertFalse(dao.existsByPackageName("com.example.mail"))
        assertEquals(emptyList<AppEntry>(), dao.getAll())
    }

    @Test
    fun instantSearchSitesAreListedToggledAddedFoundAndDeleted() {
        val dao = AppDatabase.getInstance().getInstantSearchDao()
        // Room computes a LiveData query only while it has an active observer, so without an empty
        // observeForever these values would stay null.
        val selected = dao.observeSelected().apply { observeForever {} }
        val unselected = dao.observeUnselected().apply { observeForever {} }
        // The escaped dollar keeps the literal $s in the URL, not a Kotlin template.
        val wiki = SearchEntry("Wiki", "Encyclopedia", "https://wiki.example/?q=\$s", false)
        runBlocking {
            dao.insert(SearchEntry("Web", "Web search", "https://web.example/?q=\$s", true))
            dao.insert(wiki)
        }
        // The inserts finish before the observers update, so assertNames polls rather than reading
        // the value once.
        assertNames(listOf("Web"), selected)
        assertNames(listOf("Wiki"), unselected)

        // Toggling one row moves it from the unselected list to the selected one. Both observed
        // queries refresh from the same write.
        runBlocking { dao.setSelected("Wiki", true) }
        assertNames(listOf("Web", "Wiki"), selected)
        assertNames(emptyList(), unselected)

        runBlocking {
            assertTrue(dao.exists("Wiki"))
            assertEquals(wiki.copy(selected = true), dao.getByName("Wiki"))
            dao.deleteByName("Wiki")
            assertFalse(dao.exists("Wiki"))
            assertEquals(listOf("Web"), dao.getAll().map { it.name })
        }
    }

    @Test
    fun bundledThemesAreSeededOncePerAppVersion() {
        // Seeding runs on its own after the database opens, so the list is polled until all five
        // bundled themes are in.
        val themes = eventually({ runBlocking { AppDatabase.getInstance().getThemeDao().getAll() } }) { it.size == 5 }
        // Newest updatedAt first; the preview names the bundled placeholder drawable.
        assertEquals(listOf(3, 2, 1, 4, 5), themes.map { it.id })
        // The date string parses with ThemeEntity's own format, so the expected millis match
        // however that format treats the zone.
        assertEquals("themes/3.png", themes[0].preview)
        assertEquals(ThemeEntity.dateFormat.parse("2022-03-03T00:00:00.000Z")!!.time, themes[0].lastUpdateTimeMillis)
        // The version code of the run that seeded is stored in a preference. A later start whose
        // version matches it does not seed again.
        assertEquals(1, AppPreferences.getPreferences().getInt("theme_initial_version_code", 0))

        // The next start of the app, same version: no second seed puts a removed theme back.
        runBlocking { AppDatabase.getInstance().getThemeDao().deleteById(3) }
        // This stands for a new process on the same app version. Deleting theme 3 first makes any
        // reseed visible as its return.
        restartDatabase()
        val dao = AppDatabase.getInstance().getThemeDao()
        runBlocking { dao.getAll() } // opens the database again
        // A real-time wait, since a second seed, if one ran, would run off the test thread.
        Thread.sleep(300) // room for a second seed, were one started
        assertEquals(listOf(2, 1, 4, 5), runBlocking { dao.getAll() }.map { it.id })
    }

    @Test
    fun versionOneFileOpensThroughTheMigrations() {
        // The version 1 schema held only home_app; the migrations add instant_search, theme and billing.
        val path = RuntimeEnvironment.getApplication().getDatabasePath("app-database")
        // getDatabasePath returns a path whose directory may not exist yet. openOrCreateDatabase
        // needs it to exist.
        path.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(path, null).use {
            it.execSQL("CREATE TABLE `home_app` (`packageName` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`packageName`))")
            it.execSQL("INSERT INTO home_app VALUES ('com.example.mail', 'Mail')")
            // Setting user_version to 1 is what makes Room treat the file as needing migrations
            // from 1 up to the current version.
            it.version = 1
        }
        // Room opens the file lazily, so the migrations run at the first DAO call below, and the
        // home_app row must survive them.
        val db = AppDatabase.getInstance()
        runBlocking {
            assertEquals(listOf(AppEntry("com.example.mail", "Mail")), db.getHomeAppDao().getAll())
            db.getInstantSearchDao().insert(SearchEntry("Web", "Web search", "https://web.example/?q=\$s", true))
            assertTrue(db.getInstantSearchDao().exists("Web"))
            // A purchase saved again replaces the stored one.
            db.getFontDao().upsert(BillingEntity(1L, "premium", "token1", null))
            // Both rows share "premium" and differ in every other field, yet only the second is
            // kept after the upsert.
            db.getFontDao().upsert(BillingEntity(2L, "premium", "token2", "order2"))
            assertEquals(listOf(BillingEntity(2L, "premium", "token2", "order2")), db.getFontDao().getAll())
        }
        // Four is the schema version after the migrations. A version with no migration path from 1
        // would fail before this line.
        assertEquals(4, db.openHelper.readableDatabase.version)
    }

    /**
     * Names are sorted before comparison, so the order of rows in the LiveData does not matter.
     */
    private fun assertNames(expected: List<String>, live: LiveData<List<SearchEntry>>) {
        // eventually repeats the read until the predicate holds, and an empty expected list must
        // match an empty value, not null.
        val names = eventually({ live.value?.map { it.name }?.sorted() }) { it == expected }
        assertEquals(expected, names)
    }
}
