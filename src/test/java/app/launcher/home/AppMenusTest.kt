/*
 * Robolectric tests on a fixed-size screen of the app menus, the apps drawer and the view model's
 * starting text size. The menu tests check the home apps table, the refresh events the menus post
 * and the system screens that info and uninstall open. The drawer test checks its list, a launch
 * and an add to home. Each test starts with a fresh database and counts HomeAppListEvent posts
 * through EventBus; tearDown unsubscribes and forgets the installed apps a test added.
 */
package app.launcher.home

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.manager.InstalledAppManager
import app.model.AppInfo
import app.prefs.AppPreferences
import app.search2.AppEntry
import app.ui.eventually
import app.ui.forgetInstalledApps
import app.ui.restartDatabase
import app.ui.screenshot
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import aris.hacker.launcher.R
import aris.hacker.launcher.database.AppDatabase
import drawer.AppsDrawerDialog
import event.HomeAppListEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app menus (add / remove / info / uninstall), the apps drawer and the view model's text size. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppMenusTest {
    /**
     * A plain AppCompatActivity, taken through setup, serves as the context and as the fragment
     * host.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val mail = AppInfo("com.example.mail", null, "Mail")
    /**
     * onHomeAppList increments this. It starts at 0 in every test, since JUnit builds a new
     * instance per test.
     */
    private var refreshes = 0

    @Subscribe
    fun onHomeAppList(event: HomeAppListEvent) {
        refreshes++
    }

    @Before
    fun setUp() {
        restartDatabase()
        // Registration lets EventBus deliver HomeAppListEvent to onHomeAppList.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        // The installed list lives in a singleton object, so apps a test added are cleared here.
        forgetInstalledApps()
    }

    /**
     * Inflates a menu resource into a PopupMenu on a throwaway anchor, only to get real MenuItems
     * to pass to the listeners.
     */
    private fun menu(res: Int) = PopupMenu(activity, View(activity)).apply { inflate(res) }.menu
    /**
     * Reads the home apps table directly, blocking the test until the read completes.
     */
    private fun homeApps() = runBlocking { AppDatabase.getInstance().getHomeAppDao().getAll() }

    @Test
    fun searchMenuAddsOnceAndHomeMenuRemovesEachPostingTheRefresh() {
        val add = menu(R.menu.menu_app_popup_add)
        val listener = AppItemMenuListener(MainScope(), mail, View(activity), 0)
        listener.onMenuItemClick(add.findItem(R.id.menu_add))
        // The refresh is awaited, because the listener does its work inside the MainScope it is
        // given.
        assertEquals(1, eventually({ refreshes }) { it == 1 })
        // A second add still posts a refresh, but the table must keep a single row for the app.
        listener.onMenuItemClick(add.findItem(R.id.menu_add))
        assertEquals(2, eventually({ refreshes }) { it == 2 })
        assertEquals(listOf(AppEntry("com.example.mail", "Mail")), homeApps())

        RemoveAppMenuListener(MainScope(), mail, View(activity))
            .onMenuItemClick(menu(R.menu.menu_app_popup_remove).findItem(R.id.menu_remove))
        // Removal posts the third refresh and leaves the table empty.
        assertEquals(3, eventually({ refreshes }) { it == 3 })
        assertEquals(emptyList<AppEntry>(), homeApps())
    }

    @Test
    fun infoAndUninstallOpenTheSystemScreensForThePackage() {
        val add = menu(R.menu.menu_app_popup_add)
        val app = shadowOf(activity.application)
        AppItemMenuListener(MainScope(), mail, View(activity), 0).onMenuItemClick(add.findItem(R.id.menu_info))
        app.nextStartedActivity.let {
            // Info must open the app details settings for the package URI, checked as one
            // action-and-data pair.
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:com.example.mail", it.action to it.dataString)
        }
        RemoveAppMenuListener(MainScope(), mail, View(activity))
            .onMenuItemClick(menu(R.menu.menu_app_popup_remove).findItem(R.id.menu_uninstall))
        // Uninstall must send ACTION_DELETE for the same package URI.
        app.nextStartedActivity.let { assertEquals(Intent.ACTION_DELETE to "package:com.example.mail", it.action to it.dataString) }
    }

    @Test
    fun drawerListsTheAppsLaunchesOneAndAddsOneToHome() {
        val component = ComponentName("com.example.mail", "com.example.mail.Main")
        // The shadow package manager gets a launcher activity for the app, so a launch can resolve
        // to this component.
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(component)
            addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        // The test adds the app to InstalledAppManager too and expects the drawer to list it from
        // there.
        InstalledAppManager.installedApps.add(mail)
        val drawer = AppsDrawerDialog()
        drawer.show(activity.supportFragmentManager, "apps_drawer")
        // Runs the pending show transaction now, so the dialog and its adapter exist for the
        // asserts.
        activity.supportFragmentManager.executePendingTransactions()
        assertEquals(listOf("Mail"), drawer.appsAdapter.items.map { it.name })

        val rows = drawer.requireDialog().findViewById<RecyclerView>(R.id.rvApps)
        // The first row is awaited, because the RecyclerView may create its holders after the
        // show.
        val row = eventually({ rows.findViewHolderForAdapterPosition(0) }) { it != null }!!.itemView
        screenshot(drawer.requireDialog().window!!.decorView, "apps_drawer.png")
        row.performClick()
        // A tap must start the launcher component registered above.
        assertEquals(component, shadowOf(activity.application).nextStartedActivity.component)

        // Long press, then the popup's first entry: add to home.
        row.performLongClick()
        (shadowOf(activity.application).latestPopupWindow.contentView as ListView).performItemClick(null, 0, 0)
        // Adding to home goes through the database, so the test waits for a non-empty read.
        assertEquals(listOf(AppEntry("com.example.mail", "Mail")), eventually({ homeApps() }) { it.isNotEmpty() })
    }

    @Test
    fun fontSizeStartsAtTheSavedTextSize() {
        // commit writes synchronously, so the value is saved before the view model is built and
        // fontSize starts at 18.
        AppPreferences.getPreferences().edit().putInt("console_text_size", 18).commit()
        assertEquals(18, LauncherViewModel().fontSize.value)
    }
}
