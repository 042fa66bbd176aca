/*
 * Drives a full HomeActivity under Robolectric to check what typing in the input field lists and
 * what tapping or long-pressing those rows does. Before each test, three launchable packages are
 * registered in the shadow package manager and mirrored into InstalledAppManager.installedApps,
 * and two search sites are stored, only one flagged true. After each test, every activity built
 * through start is torn down. Tests act on rows of the results list or home row and read the
 * outcome from the shadow activity's started intents, the fragment manager, the home adapter or
 * the database. Lists fill asynchronously, so row and the assertions poll with eventually.
 */
package app.launcher.home

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemAdapter
import app.manager.InstalledAppManager
import app.model.AppInfo
import app.search2.SearchEntry
import app.ui.FindMoreDialog
import app.ui.eventually
import app.ui.forgetInstalledApps
import app.ui.restartDatabase
import aris.hacker.launcher.R
import aris.hacker.launcher.database.AppDatabase
import aris.hacker.launcher.ui.HomeActivity
import kotlinx.coroutines.runBlocking
import model.HomeItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The apps-and-search jobs run from the home screen: search results, their taps and menus, the home row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeScreenAppsTest {
    @Before
    fun installApps() {
        restartDatabase()
        // Each package gets one launcher activity named after it with ".Main" appended. Mail and
        // Maps both contain "ma" and Clock does not, which the first test's expected list depends
        // on.
        for ((pkg, label) in listOf("com.example.mail" to "Mail", "com.example.maps" to "Maps", "com.example.clock" to "Clock")) {
            val component = ComponentName(pkg, "$pkg.Main")
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager).apply {
                addActivityIfNotPresent(component)
                // The MAIN action with the LAUNCHER category makes the activity launchable, and
                // the first test expects this exact component when Maps is tapped.
                addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
                // The label is set on both the application and its activity, so either lookup
                // yields the same name.
                getInternalMutablePackageInfo(pkg).applicationInfo!!.nonLocalizedLabel = label
                getInternalMutablePackageInfo(pkg).activities!![0].nonLocalizedLabel = label
            }
            // The manager's list is filled directly rather than loaded, so the search sees exactly
            // these three apps in this order.
            InstalledAppManager.installedApps.add(AppInfo(pkg, null, label))
        }
        // The DAO inserts run to completion before any activity is started.
        runBlocking {
            val dao = AppDatabase.getInstance().getInstantSearchDao()
            // "$s" is escaped so Kotlin keeps it literal; it marks where the typed query goes.
            // Only this site, flagged true, shows in the results for "ma"; the site flagged false
            // is left out.
            dao.insert(SearchEntry("Google", "Search the web", "https://www.google.com/search?q=\$s", true))
            dao.insert(SearchEntry("YouTube", "Search videos", "https://www.youtube.com/results?search_query=\$s", false))
        }
    }

    /**
     * Every controller start creates is recorded here so finish can destroy it.
     */
    private val started = ArrayList<org.robolectric.android.controller.ActivityController<HomeActivity>>()

    /** The home screens end as the system would end them, leaving no EventBus subscriber behind. */
    @After
    fun finish() {
        started.forEach { it.pause().stop().destroy() }
        forgetInstalledApps()
    }

    /**
     * The controller is added before setup runs, so teardown still reaches it if setup throws.
     * setup takes the activity to resumed and visible, so its views exist and can be clicked.
     */
    private fun start() = Robolectric.buildActivity(HomeActivity::class.java).also { started.add(it) }.setup().get()

    /**
     * The cast is unchecked; the rows are HomeItems, whose names the tests compare.
     */
    @Suppress("UNCHECKED_CAST")
    private fun HomeActivity.results() = (binding!!.rvHomeResultButtons.adapter as ItemAdapter<HomeItem>)

    /**
     * Rows exist only after the adapter update and a layout pass, so this polls until a holder is
     * bound at that position. The !! relies on eventually handing back a value that passed the
     * check.
     */
    private fun RecyclerView.row(position: Int) = eventually({ findViewHolderForAdapterPosition(position) }) { it != null }!!.itemView

    /** Long-presses [position] of [list] and picks the popup's menu entry [entry]. */
    private fun pick(list: RecyclerView, position: Int, entry: Int) {
        list.row(position).performLongClick()
        // The long press shows a PopupWindow, which the application shadow records. Its content is
        // a ListView of menu entries, so entry is a position in it.
        val menu = shadowOf(list.context.applicationContext as android.app.Application).latestPopupWindow.contentView as ListView
        menu.performItemClick(null, entry, 0)
    }

    @Test
    fun typingListsMatchingAppsThenSelectedSitesThenFindMoreAndEachTapDoesItsJob() {
        val home = start()
        // Waits until the view model holds exactly one primary item before typing, so the search
        // runs against loaded state.
        eventually({ home.mViewModel.primaryItems.value?.size }) { it == 1 }
        home.binding!!.etInput.setText("ma")
        // Matching apps come first in list order, then the selected site, then Find more. Clock
        // and the unflagged site do not match.
        assertEquals(listOf("Mail", "Maps", "Google", "Find more"), home.results().items.map { it.name })

        val results = home.binding!!.rvHomeResultButtons
        // Row 1 is Maps, and its click launches that package's Main activity.
        results.row(1).performClick()
        assertEquals(ComponentName("com.example.maps", "com.example.maps.Main"), shadowOf(home).nextStartedActivity.component)
        // Row 2 is the site. Its click sends a VIEW intent whose address has "$s" replaced by
        // "ma".
        results.row(2).performClick()
        shadowOf(home).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW to "https://www.google.com/search?q=ma", it.action to it.dataString)
        }
        results.row(3).performClick()
        // Find more opens a dialog fragment that is added asynchronously, so it is polled for by
        // tag.
        eventually({ home.supportFragmentManager.findFragmentByTag("FindMoreDialog") }) { it is FindMoreDialog }
        // the query goes into the site's address encoded
        home.binding!!.etInput.setText("rock & roll?")
        // The query matches no app, so row 0 is the site. The expected address shows a space
        // becoming %20 (not +), & becoming %26 and ? becoming %3F.
        results.row(0).performClick()
        assertEquals("https://www.google.com/search?q=rock%20%26%20roll%3F", shadowOf(home).nextStartedActivity.dataString)
        // an installed package with nothing to launch starts nothing
        InstalledAppManager.installedApps.add(AppInfo("com.example.sync", null, "Sync"))
        // "sync" matches only Sync, whose package has no activity registered with the package
        // manager.
        home.binding!!.etInput.setText("sync")
        results.row(0).performClick()
        // nextStartedActivity removes each intent as it is read, so null here means the Sync click
        // started nothing new.
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }

    @Test
    fun addAndRemoveFromHomeChangeTheHomeRowAtOnceAndAfterARestart() {
        val home = start()
        // The home row always starts with these four entries, and added apps are appended after
        // them.
        val fixed = listOf("Apps", "Config", "Themes", "QR code")
        home.binding!!.etInput.setText("mail")
        // Result 0 is Mail, and menu entry 0 is its add action.
        pick(home.binding!!.rvHomeResultButtons, 0, 0) // Add to home
        assertEquals(fixed + "Mail", eventually({ home.homeAdapter.items.map { it.name } }) { it.size == 5 })

        // A second activity, built in the same test, reads the home apps back from storage, which
        // shows the addition persisted.
        val again = start()
        assertEquals(fixed + "Mail", eventually({ again.homeAdapter.items.map { it.name } }) { it.size == 5 })
        // Position 4 is Mail, right after the four fixed entries.
        pick(again.binding!!.rvHomeButtons, 4, 0) // Remove from home
        assertEquals(fixed, eventually({ again.homeAdapter.items.map { it.name } }) { it.size == 4 })
        // The removal reaches the database as well as the adapter: no home app is stored
        // afterwards.
        assertTrue(runBlocking { AppDatabase.getInstance().getHomeAppDao().getAll() }.isEmpty())
    }
}
