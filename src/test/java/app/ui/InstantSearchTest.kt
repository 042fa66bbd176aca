/*
 * Robolectric tests of the instant-search site list as FindMoreDialog shows it. They cover seeding
 * the default sites, moving a site between the selected and store lists, and adding, editing and
 * deleting sites through InstantSearchWebDialog. Each test starts from a fresh database file and
 * an open FindMoreDialog whose two lists have loaded. Assertions read both the adapters and the
 * DAO, polling with eventually because the dialog's work finishes on later looper turns.
 */
package app.ui

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.search.InstantSearchItem
import aris.hacker.launcher.R
import aris.hacker.launcher.database.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The instant-search jobs, run through FindMoreDialog as the "find more" result opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class InstantSearchTest {
    /**
     * A getter, so every read goes through getInstance and sees the database reopened by
     * restartDatabase.
     */
    private val dao get() = AppDatabase.getInstance().getInstantSearchDao()
    private lateinit var activity: AppCompatActivity
    private lateinit var dialog: FindMoreDialog

    @Before
    fun openFindMore() {
        restartDatabase()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        dialog = FindMoreDialog()
        dialog.show(activity.supportFragmentManager, "FindMoreDialog")
        // Waits for the seeded defaults: Google and Wikipedia selected, YouTube in the store list.
        lists { it == "[Google, Wikipedia] [YouTube]" }
    }

    /**
     * Renders both adapters as one string, selected list then store list, e.g. "[Google,
     * Wikipedia] [YouTube]", so one predicate can wait on either.
     */
    private fun lists(done: (String) -> Boolean) = eventually({
        "${dialog.selectedAdapter.items.map { it.name }} ${dialog.storeAdapter.items.map { it.name }}"
    }, done)

    private fun names() = runBlocking { dao.getAll() }.map { it.name }

    @Test
    fun defaultsAreSeededOnceAndTappingMovesASite() {
        // A second FindMoreDialog must not seed the defaults again. The sleep and looper turn give
        // its loading time to run before the names are counted.
        FindMoreDialog().show(activity.supportFragmentManager, "again")
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Google", "Wikipedia", "YouTube"), names())

        val store = dialog.requireDialog().findViewById<RecyclerView>(R.id.rvStoreItemsContainer)
        // Tapping the only store item, YouTube, moves it to the end of the selected list and
        // leaves the store empty.
        store.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("[Google, Wikipedia, YouTube] []", lists { it.endsWith("[]") })
        screenshot(dialog.requireDialog().window!!.decorView, "find_more.png")
    }

    private fun addDialog(state: InstantSearchWebDialog.DialogState, key: String): InstantSearchWebDialog {
        dialog.showAddDialog(state, key)
        // showAddDialog commits a fragment transaction; executing it now lets the dialog be found
        // by its tag.
        activity.supportFragmentManager.executePendingTransactions()
        return activity.supportFragmentManager.findFragmentByTag("add_instant_search_dialog") as InstantSearchWebDialog
    }

    /**
     * Fills the three fields and taps add, then waits until a toast appears or the dialog is
     * removed, whichever signals the result. The toast is reset first so an earlier toast is not
     * taken for this one.
     */
    private fun save(add: InstantSearchWebDialog, name: String, desc: String, url: String) = add.binding!!.run {
        ShadowToast.reset()
        nameEditText.setText(name)
        descriptionEditText.setText(desc)
        websiteURLEditText.setText(url)
        addButton.performClick()
        eventually({ ShadowToast.getTextOfLatestToast() to add.isAdded }) { it.first != null || !it.second }
    }

    @Test
    fun sitesAreAddedOnlyWithQueryPlaceholderAndUniqueName() {
        val add = addDialog(InstantSearchWebDialog.DialogState.CREATE, "")
        assertFalse(add.binding!!.addButton.isEnabled)
        // A URL without the $s placeholder is refused with the URL error toast.
        save(add, "Docs", "Docs search", "https://docs.example/?q=")
        assertEquals(activity.getString(R.string.instant_search_url_error), ShadowToast.getTextOfLatestToast())
        save(add, "Docs", "Docs search", "https://docs.example/?q=\$s")
        assertFalse(add.isAdded)
        assertEquals("[Google, Wikipedia] [YouTube, Docs]", lists { it.contains("Docs") })

        // The padded name still counts as a duplicate of Google.
        save(addDialog(InstantSearchWebDialog.DialogState.CREATE, ""), " Google ", "Another", "https://g.example/?q=\$s")
        assertEquals(activity.getString(R.string.instant_search_name_exists), ShadowToast.getTextOfLatestToast())
        screenshot(activity.supportFragmentManager.findFragmentByTag("add_instant_search_dialog")!!
            .let { (it as InstantSearchWebDialog).requireDialog().window!!.decorView }, "add_instant_search.png")
    }

    @Test
    fun aSiteIsEditedAndDeletedButDefaultsRefuse() {
        // Inserted straight through the DAO, so the EDIT state must load the fields from the
        // database; the wait on the URL field covers that.
        runBlocking { dao.insert(app.search2.SearchEntry("Docs", "Docs search", "https://docs.example/?q=\$s", true)) }
        val edit = addDialog(InstantSearchWebDialog.DialogState.EDIT, "Docs")
        eventually({ edit.binding!!.websiteURLEditText.text.toString() }) { it.isNotEmpty() }
        // Renaming onto a taken name is refused and keeps the edited site.
        save(edit, "Google", "Docs search", "https://docs.example/?q=\$s")
        assertEquals(listOf("Google", "Wikipedia", "YouTube", "Docs"), eventually({ names() }) { "Docs" in it })
        save(edit, "Docs", "Manuals", "https://docs.example/find?q=\$s")
        assertEquals("Manuals", runBlocking { dao.getByName("Docs") }!!.desc)

        val row = View(activity)
        // Position 0 of the selected list is Google, a default, so the long click only shows the
        // default-item error.
        dialog.selectedAdapter.listener!!.onItemLongClick(row, 0)
        assertEquals(activity.getString(R.string.instant_search_default_item_error), ShadowToast.getTextOfLatestToast())
        val docs = InstantSearchItem("Docs", "Manuals", "https://docs.example/find?q=\$s", true)
        val menu = PopupMenu(activity, row).apply { inflate(R.menu.menu_instant_search_popup) }.menu
        // The delete item is driven directly with a PopupMenu inflated from the same menu
        // resource. It opens a confirmation AlertDialog whose positive button performs the delete.
        InstantSearchMenuListener(dialog, docs).onMenuItemClick(menu.findItem(R.id.menu_delete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(listOf("Google", "Wikipedia", "YouTube"), eventually({ names() }) { "Docs" !in it })
    }
}
