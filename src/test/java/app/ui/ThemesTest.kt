/*
 * Robolectric tests of ThemeHelper.applyTheme and of the theme grid's preview binding, using the
 * themes seeded into a freshly reopened database. The test instance registers itself on the
 * default EventBus for each test and records every posted event. Assertions can then check both
 * the stored AppPreferences values and what a running home screen would be told. Locked themes are
 * driven through the dialogs applyTheme shows: the watch-ad dialog with no ad to load, and the
 * premium dialog against StandInStore. The callback's Boolean results record whether a theme was
 * applied.
 */
package app.ui

import adapter.ItemAdapter
import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdsManager
import app.ads.BillingManager
import app.helper.ThemeHelper
import app.prefs.AppPreferences
import aris.hacker.launcher.R
import aris.hacker.launcher.database.AppDatabase
import aris.hacker.launcher.database.ThemeEntity
import com.android.billingclient.api.StandInStore
import com.google.android.gms.ads.AdsStandIn
import event.TerminalFontChangeEvent
import helper.BillingStateListener
import event.ThemeTextColorChangeEvent
import event.WallpaperSelectedEvent
import event.WidgetChangedEvent
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The theme jobs: the grid of stored themes, applying a theme, locked themes (ads and billing stand-ins). */
@RunWith(RobolectricTestRunner::class)
class ThemesTest {
    /**
     * Every event posted while registered, in posting order; JUnit's new instance per test gives
     * each test an empty list.
     */
    private val posted = ArrayList<Any>()
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Subscribing to Any receives every event type posted on the default bus.
     */
    @Subscribe
    fun onEvent(event: Any) {
        posted.add(event)
    }

    @Before
    fun freshProcess() {
        restartDatabase()
        EventBus.getDefault().register(this)
    }

    /**
     * Unregistered after each test so the bus keeps no reference to a finished test instance.
     */
    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    @Test
    fun gridShowsStoredThemesNewestFirstWithTheirPreviews() {
        val themes = bundledThemes()
        // Binds with ThemePreviewBinder directly, without the picker dialog, into a three-column
        // grid.
        val adapter = ItemAdapter<ThemeEntity>(R.layout.item_theme, ThemePreviewBinder)
        val grid = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 3)
            this.adapter = adapter
        }
        adapter.submit(themes)
        // An exact 1080 by 1920 measure and layout creates the child views so their drawables can
        // be read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        val previews = (0 until grid.childCount).map {
            // createdFromResId gives the drawable resource each preview came from; the first three
            // must be theme3, theme2, theme1.
            shadowOf(grid.getChildAt(it).findViewById<ImageView>(R.id.ivPreview).drawable).createdFromResId
        }
        assertEquals(listOf(R.drawable.theme3, R.drawable.theme2, R.drawable.theme1), previews.take(3))
    }

    @Test
    fun freeThemeSetsEveryConfigAndTellsTheHomeScreen() {
        val results = ArrayList<Boolean>()
        val themes = bundledThemes()
        // Each bundled theme changes the console colour, the wallpaper and the slot to its own.
        for (key in listOf("textColor", "wallpaper", "widget")) {
            // Distinct values per key make applying any one theme observable: no two themes share
            // a textColor, wallpaper or widget.
            assertEquals(themes.size, themes.map { JSONObject(it.configs).get(key).toString() }.toSet().size)
        }

        val configs = JSONObject(themes[0].configs)
        // The callback runs with true before applyTheme returns, with no looper turn in between.
        ThemeHelper.applyTheme(context, themes[0]) { results.add(it) }
        assertEquals(listOf(true), results)
        // Kept in the settings the home screen reads when it starts ...
        assertEquals(configs.getInt("textColor"), AppPreferences.textColor())
        assertEquals(configs.getString("wallpaper"), AppPreferences.getString("wallpaper"))
        assertEquals(configs.getString("font"), AppPreferences.getString("terminal_typeface"))
        // ... and posted to the running home screen.
        assertEquals(configs.getInt("textColor"), posted.filterIsInstance<ThemeTextColorChangeEvent>().single().color)
        assertEquals(configs.getString("wallpaper"), posted.filterIsInstance<WallpaperSelectedEvent>().single().wallpaper)
        // The font event is only counted; its value is checked through terminal_typeface above.
        assertEquals(1, posted.filterIsInstance<TerminalFontChangeEvent>().size)
        val slot = posted.filterIsInstance<WidgetChangedEvent>().single()
        // The widget config goes to slot 0, and its json object must equal what
        // AppPreferences.widget(0) now returns.
        assertEquals(0, slot.id)
        assertEquals(configs.getJSONObject("widget").getJSONObject("json").toString(), AppPreferences.widget(0).json.toString())
    }

    @Test
    fun unreadableConfigsApplyNothing() {
        val results = ArrayList<Boolean>()
        val colour = AppPreferences.textColor()
        // With unparseable configs, applyTheme reports false and must leave the settings and the
        // bus untouched.
        ThemeHelper.applyTheme(context, ThemeEntity(9, configs = "not json")) { results.add(it) }
        assertEquals(listOf(false), results)
        assertEquals(colour, AppPreferences.textColor())
        assertTrue(posted.isEmpty())
    }

    @Test
    fun adLockedThemeIsAppliedAfterTheWatchAdDialog() {
        AdsStandIn.noFill = true
        AdsManager.rewardedAd = null
        val results = ArrayList<Boolean>()
        // Theme 4 is the one locked behind a rewarded ad.
        val theme = bundledThemes().single { it.id == 4 }
        ThemeHelper.applyTheme(activity(), theme) { results.add(it) }
        // applyTheme shows the watch-ad dialog at once, so it is already the latest dialog.
        val watch = ShadowDialog.getLatestDialog()
        val earn = watch.findViewById<View>(R.id.btn_earn_points)
        // No ad to show: the first tap unlocks, the second applies and closes.
        earn.performClick()
        assertTrue(results.isEmpty() && posted.isEmpty())
        earn.performClick()
        assertEquals(listOf(true), results)
        assertFalse(watch.isShowing)
        assertEquals(JSONObject(theme.configs).getInt("textColor"), AppPreferences.textColor())
    }

    @Test
    fun premiumThemeShowsThePremiumDialogAndIsAppliedOnlyWhenPaid() {
        StandInStore.reset()
        StandInStore.publish("theme_5", "Theme 5", "$0.99")
        StandInStore.publish("premium", "Premium", "$4.99")
        // Connects billing so the premium dialog can look up theme_5 and premium in the store.
        BillingManager.billingClient.startConnection(BillingStateListener())
        val results = ArrayList<Boolean>()
        val theme = bundledThemes().single { it.id == 5 }
        val colour = AppPreferences.textColor()
        val activity = activity()
        ThemeHelper.applyTheme(activity, theme) { results.add(it) }
        // Waits for a dialog holding btn_go_premium, since a loading dialog may be the latest one
        // before it.
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_go_premium) != null }
        val premium = ShadowDialog.getLatestDialog()
        // The store's purchase flow ends unpaid: cancelling leaves the theme unapplied.
        premium.findViewById<View>(R.id.btn_go_premium).performClick()
        premium.findViewById<View>(R.id.btn_cancel).performClick()
        // results stays empty until the dialog closes, so the wait ends on cancel's report.
        idleUntil { results.isNotEmpty() }
        assertEquals(listOf(false), results)
        assertEquals(colour, AppPreferences.textColor())

        // A premium user gets it applied without being asked.
        AppPreferences.getPreferences().edit().putBoolean("premium", true).apply()
        ThemeHelper.applyTheme(activity, theme) { results.add(it) }
        idleUntil { results.size == 2 }
        assertEquals(listOf(false, true), results)
        assertEquals(JSONObject(theme.configs).getInt("textColor"), AppPreferences.textColor())
    }

    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * Polls the DAO until five themes are stored or 30 s pass, without running the looper, then
     * returns whatever was read last.
     */
    private fun bundledThemes(): List<ThemeEntity> {
        val end = System.currentTimeMillis() + 30000
        while (true) {
            val themes = runBlocking { AppDatabase.getInstance().getThemeDao().getAll() }
            if (themes.size >= 5 || System.currentTimeMillis() > end) return themes
            Thread.sleep(20)
        }
    }
}
