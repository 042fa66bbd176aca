package app.ui

import adapter.ItemAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helper.ThemeHelper
import app.prefs.AppPreferences
import aris.hacker.launcher.R
import aris.hacker.launcher.database.AppDatabase
import aris.hacker.launcher.database.AppDatabaseInitializer
import aris.hacker.launcher.database.ThemeEntity
import event.ThemeTextColorChangeEvent
import event.WallpaperSelectedEvent
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The theme jobs: the grid of stored themes, applying a theme, locked themes. */
@RunWith(RobolectricTestRunner::class)
class ThemesTest {
    private val posted = ArrayList<Any>()
    private val context get() = RuntimeEnvironment.getApplication()

    @Subscribe
    fun onEvent(event: Any) {
        posted.add(event)
    }

    @Before
    fun freshProcess() {
        restartApp()
        EventBus.getDefault().register(this)
    }

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    @Test
    fun gridShowsStoredThemesNewestFirstWithTheirPreviews() {
        val themes = bundledThemes()
        val adapter = ItemAdapter<ThemeEntity>(R.layout.item_theme, ThemePreviewBinder)
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val grid = RecyclerView(activity).apply {
            layoutManager = GridLayoutManager(activity, 3)
            this.adapter = adapter
        }
        activity.setContentView(FrameLayout(activity).apply { addView(grid) })
        adapter.submit(themes)
        ShadowLooper.idleMainLooper()
        val previews = (0 until grid.childCount).map {
            shadowOf(grid.getChildAt(it).findViewById<ImageView>(R.id.ivPreview).drawable).createdFromResId
        }
        assertEquals(listOf(R.drawable.theme3, R.drawable.theme2, R.drawable.theme1), previews)
    }

    @Test
    fun freeThemeSetsEveryConfigAndTellsTheHomeScreen() {
        val results = ArrayList<Boolean>()
        val themes = bundledThemes()
        // Each bundled theme changes the console colour and the wallpaper to its own.
        assertEquals(3, themes.map { JSONObject(it.configs).getInt("textColor") }.toSet().size)
        assertEquals(3, themes.map { JSONObject(it.configs).getString("wallpaper") }.toSet().size)

        val configs = JSONObject(themes[0].configs)
        ThemeHelper.applyTheme(context, themes[0]) { results.add(it) }
        assertEquals(listOf(true), results)
        // Kept in the settings the home screen reads when it starts ...
        assertEquals(configs.getInt("textColor"), AppPreferences.textColor())
        assertEquals(configs.getString("wallpaper"), AppPreferences.getString("wallpaper"))
        // ... and posted to the running home screen.
        assertEquals(configs.getInt("textColor"), posted.filterIsInstance<ThemeTextColorChangeEvent>().single().color)
        assertEquals(configs.getString("wallpaper"), posted.filterIsInstance<WallpaperSelectedEvent>().single().wallpaper)
    }

    @Test
    fun unreadableOrLockedThemeIsNotApplied() {
        val results = ArrayList<Boolean>()
        val colour = AppPreferences.textColor()
        ThemeHelper.applyTheme(context, ThemeEntity(9, configs = "not json")) { results.add(it) }
        ThemeHelper.applyTheme(context, ThemeEntity(10, configs = """{"textColor": 1, "lock": "premium"}""")) { results.add(it) }
        assertEquals(listOf(false, false), results)
        assertEquals(colour, AppPreferences.textColor())
        assertTrue(posted.isEmpty())
    }

    private fun bundledThemes(): List<ThemeEntity> {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            val themes = runBlocking { AppDatabase.getInstance().getThemeDao().getAll() }
            if (themes.size >= 3 || System.currentTimeMillis() > end) return themes
            Thread.sleep(20)
        }
    }

    /** A new app process for the database accessor (see AppDatabaseTest). */
    private fun restartApp() {
        val lazy = AppDatabase::class.java.getDeclaredField("lazyInstance").apply { isAccessible = true }.get(null) as Lazy<*>
        if (lazy.isInitialized()) (lazy.value as AppDatabase).close()
        fun set(name: String, value: Any?) =
            lazy.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(lazy, value)
        set("initializer", AppDatabaseInitializer)
        set("_value", Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
    }
}
