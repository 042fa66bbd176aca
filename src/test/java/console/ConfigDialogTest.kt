/*
 * Drives the console settings dialog in a Robolectric activity the way a user would: it opens the
 * dialog, clicks a row, picks from the list dialog that row opens, and then checks the stored
 * preferences, the row labels and the EventBus events the choice produced. A Posted subscriber
 * registered for each test instance records those events as short strings in arrival order, so
 * every assertion on it checks both content and sequence. The main looper is idled after each show
 * or click so that anything they post has run before the checks. Two tests go on to the settings
 * page the dialog's last row opens, which is laid out by hand at phone size before its rows are
 * inspected.
 */
package console

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import aris.hacker.launcher.R
import event.ConsoleKeyboardEvent
import event.ConsoleTextSizeEvent
import event.TerminalFontChangeEvent
import helper.FontRegistry
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The Config button's dialog over a plain activity holding a fragmentContainer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ConfigDialogTest {
    /**
     * Each overload turns its event into a short string, so a test compares the whole sequence
     * with one list, and an extra or reordered event fails the assertion.
     */
    class Posted {
        val events = ArrayList<Any>()
        @Subscribe fun on(e: ConsoleTextSizeEvent) { events.add("size ${e.size}") }
        @Subscribe fun on(e: ConsoleKeyboardEvent) { events.add("keyboard ${e.type}") }
        @Subscribe fun on(e: TerminalFontChangeEvent) { events.add("font") }
    }

    /**
     * setup() takes the activity through create, start and resume, so the dialog gets a live
     * owner; the bare FrameLayout gives the settings page opened from the dialog a container with
     * the fragmentContainer id inside this activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also {
        it.setContentView(FrameLayout(it).apply { id = R.id.fragmentContainer })
    }
    /**
     * The default EventBus is shared by the whole test process, and JUnit builds a new instance
     * for each test, so each Posted is registered here and unregistered after the test; otherwise
     * an earlier test's list would keep collecting later tests' events.
     */
    private val posted = Posted().also { EventBus.getDefault().register(it) }
    private val prefs = AppPreferences.getPreferences()

    @After
    fun unregister() = EventBus.getDefault().unregister(posted)

    /**
     * Shows a fresh dialog on each call and idles the main looper, so anything the dialog posts
     * while showing has run before a test reads its views.
     */
    private fun open(): Dialog {
        val dialog = ConfigDialog(activity)
        dialog.setOwnerActivity(activity)
        dialog.show()
        ShadowLooper.idleMainLooper()
        return dialog
    }

    /** Clicks [rowId] in [dialog] and picks item [which] of the list it offers. */
    private fun choose(dialog: Dialog, rowId: Int, which: Int): AlertDialog {
        // The row click opens a second dialog, and getLatestDialog finds it only because it is the
        // most recently shown one, so no other dialog may open between the click and this lookup.
        dialog.findViewById<View>(rowId).performClick()
        ShadowLooper.idleMainLooper()
        val choices = ShadowDialog.getLatestDialog() as AlertDialog
        // The item click alone does not close every list: the text-size test still cancels or
        // confirms the returned dialog afterwards, while the keyboard and font rows save on the
        // click itself.
        choices.listView.performItemClick(null, which, 0)
        ShadowLooper.idleMainLooper()
        return choices
    }

    private fun screenshot(view: View, name: String) {
        // The view must already be laid out, since createBitmap throws for a zero width or height;
        // NATIVE graphics mode makes draw produce real pixels, and the path is relative to the
        // working directory.
        val png = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(png))
        File("target/screenshots").mkdirs()
        File("target/screenshots/$name.png").outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun textSizePreviewsAtOnceCancelRestoresAndOkSaves() {
        val dialog = open()
        val shown = dialog.findViewById<TextView>(R.id.tvTextSize)
        assertEquals("12", shown.text.toString())
        // Item 3 is 16: picking it posts size 16 at once as a preview, and cancelling the list
        // posts size 12 to restore the old size, leaving the label at 12.
        choose(dialog, R.id.rowTextSize, 3).cancel()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("size 16", "size 12"), posted.events)
        assertEquals("12", shown.text.toString())
        // Item 4 is 18, and only pressing OK stores it and updates the label.
        choose(dialog, R.id.rowTextSize, 4).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(18, AppPreferences.textSize())
        assertEquals("18", shown.text.toString())

        screenshot(dialog.window!!.decorView, "config_dialog")
    }

    @Test
    fun keyboardAndFontRowsSaveAndTellTheConsole() {
        val dialog = open()
        // Item 1 of the keyboard list stores 1 under console_keyboard_type, labels the row System
        // and posts a keyboard event of type 1.
        choose(dialog, R.id.rowKeyboard, 1)
        assertEquals(1, prefs.getInt("console_keyboard_type", 0))
        assertEquals("System", dialog.findViewById<TextView>(R.id.tvKeyboard).text.toString())
        // Item 1 of the font list stores DejaVu-Serif; the registry key is that name lowercased
        // with hyphens turned into underscores, dejavu_serif, and getFont proves the resource
        // behind it loads.
        choose(dialog, R.id.rowFont, 1)
        val font = prefs.getString("terminal_typeface", "")!!
        assertEquals("DejaVu-Serif", font)
        // Neither pick posts a text-size event, and the keyboard event comes before the font one.
        assertEquals(listOf("keyboard 1", "font"), posted.events)
        val fontRes = FontRegistry.map[font.lowercase().replace("-", "_")]!!
        assertNotNull(ResourcesCompat.getFont(activity, fontRes))
    }

    /** Opens the settings page through the dialog's last row, laid out on a phone-sized page. */
    private fun openSettings(): RecyclerView {
        val dialog = open()
        // The last row dismisses the dialog and pushes the settings page onto the activity's back
        // stack under the name fragment.
        dialog.findViewById<View>(R.id.rowMore).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertEquals("fragment", activity.supportFragmentManager.getBackStackEntryAt(0).name)
        val list = activity.findViewById<RecyclerView>(R.id.rvConfigItemsContainer)
        val page = list.parent as View
        // The 1000-pixel height must fit all 14 rows, because only rows that have been laid out
        // have child views and view holders for the tests to find.
        page.measure(View.MeasureSpec.makeMeasureSpec(411, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 411, 1000)
        return list
    }

    @Test
    fun moreSettingsOpensTheSettingsPageWhoseSwitchesWriteTheirKeys() {
        val list = openSettings()
        screenshot(list.parent as View, "config_fragment")
        // Of the 14 rows, the seven holding a SwitchCompat come in the order of keys, each
        // starting checked; one click must write false under its own key, which is also the
        // failure message.
        assertEquals(14, list.adapter!!.itemCount)
        val keys = listOf("show_random_console_logs", "animate_console_logs", "swipe_to_toggle_keyboard",
            "swipe_up_to_open_drawer", "swipe_down_to_status_bar", "keyboard_vibrate", "keyboard_sound_effect")
        val switches = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<SwitchCompat?>(R.id.config_value) }
        assertEquals(keys.size, switches.size)
        switches.forEachIndexed { i, switch ->
            assertTrue(switch.isChecked)
            switch.performClick()
            assertFalse(keys[i], prefs.getBoolean(keys[i], true))
        }
        // Back pops the settings page, which leaves the back stack empty.
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun settingsRowsOpenHomeSettingsTheDeveloperPageAndAFeedbackMail() {
        val list = openSettings()
        // Rows 3, 12 and 13 each start one activity, and nextStartedActivity removes the oldest
        // started intent from the queue, so each click is paired with its own intent.
        val started = listOf(3, 12, 13).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
            shadowOf(activity).nextStartedActivity
        }
        // Row 3 opens the system home settings, row 12 a web page by its URL and row 13 a mail
        // through a mailto address.
        assertEquals(Settings.ACTION_HOME_SETTINGS, started[0].action)
        assertEquals("https://social.example/developer", started[1].dataString)
        assertEquals("mailto", started[2].data!!.scheme)
    }
}
