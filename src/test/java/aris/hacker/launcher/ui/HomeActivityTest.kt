/*
 * Starts HomeActivity as the app would and drives it through its buttons, console, text input,
 * event bus, QR scan flow, default-launcher prompt and back handling. Before each test the
 * database is restarted, the installed-app cache is reset by reflection, and one launcher app is
 * installed in the shadow package manager, so each start scans packages afresh. Choreographer
 * frames are paused, and idleUntil steps the main looper by fixed amounts while giving background
 * work real time to finish. Started activities are read from the shadow queue, which each read
 * empties. So helpers that drain it must run before the checks on what a step started.
 */
package aris.hacker.launcher.ui

import adapter.ItemAdapter
import android.Manifest
import android.app.Dialog
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.inputmethodservice.Keyboard
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.manager.InstalledAppManager
import app.model.WidgetGroupData
import app.prefs.AppPreferences
import app.search2.AppEntry
import app.ui.restartDatabase
import app.ui.screenshot
import aris.hacker.launcher.LauncherApplication
import aris.hacker.launcher.R
import aris.hacker.launcher.database.AppDatabase
import com.huawei.hms.hmsscankit.ScanKitActivity
import console.ConfigDialog
import drawer.AppsDrawerDialog
import event.ConsoleTextSizeEvent
import event.ThemeTextColorChangeEvent
import event.WallpaperSelectedEvent
import event.WidgetChangedEvent
import helper.KeyboardHelper
import kotlinx.coroutines.runBlocking
import model.HomeItem
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean

/** The home screen's jobs, each run from the screen as the app starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeActivityTest {
    /**
     * A getter, so each use reads the current application instead of holding one from construction
     * time.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * One slot config keyed top_left, with a 120 by 120 size. The tests pair it with group 13 when
     * they place a slot.
     */
    private val radarSlot = JSONObject().put("top_left", JSONObject("""{"id": 7, "configs": {"width": 120, "height": 120}}"""))

    /**
     * JUnit runs this before every test on a new instance of the class, so no state is carried
     * from one test to the next.
     */
    @Before
    fun freshProcess() {
        // Frames run only as the test moves the clock, so the slot's endless animations cannot hold setup().
        ShadowChoreographer.setPaused(true)
        // Restarting the database first means the saved-apps and theme tables hold only what each
        // test inserts.
        restartDatabase()
        (InstalledAppManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }
            .get(InstalledAppManager) as AtomicBoolean).set(false)
        // Clearing the flag and the cached list together makes InstalledAppManager query the
        // package manager again on the next start. Left set, the app installed below would never
        // be seen.
        InstalledAppManager.installedApps.clear()
        installLauncherApp("com.example.notes", "Notes")
    }

    /**
     * Registers an activity with a MAIN and LAUNCHER filter, which is what a query for launchable
     * apps matches.
     */
    private fun installLauncherApp(packageName: String, label: String) {
        val component = ComponentName(packageName, "$packageName.Main")
        val pm = shadowOf(context.packageManager)
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // nonLocalizedLabel is the label loadLabel returns, so the app appears under the given
        // name. The !! fails fast if no activity was added.
        pm.getInternalMutablePackageInfo(packageName).activities!![0].nonLocalizedLabel = label
    }

    /**
     * setup() brings the activity to resumed, and idleUntil { true } then runs one 50 ms step, so
     * the first posted work has happened before it is returned.
     */
    private fun start(): HomeActivity =
        Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idleUntil { true } }

    /** Runs the main looper 50 ms at a time (letting the IO work finish) until [done] holds, for 5 s at most. */
    private fun idleUntil(done: () -> Boolean) {
        // One hundred steps of 50 ms cap the wait at 5 s of looper time. The 10 ms sleep gives
        // background threads real time to post their results.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
    }

    /**
     * The adapter is taken to be ItemAdapter<HomeItem>; a list with another adapter throws
     * ClassCastException.
     */
    private fun HomeActivity.names(id: Int): List<String> =
        @Suppress("UNCHECKED_CAST") (findViewById<RecyclerView>(id).adapter as ItemAdapter<HomeItem>).items.map { it.name }

    /**
     * Scrolls nothing: it waits until the row at that position is bound, clicks its item view, and
     * then lets one looper step pass so that what the click posted can run.
     */
    private fun HomeActivity.click(id: Int, position: Int) {
        val list = findViewById<RecyclerView>(id)
        // A row has no view holder until a layout pass has bound it, which can happen only after
        // the looper runs.
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idleUntil { true }
    }

    /**
     * Reads every started intent until the queue is empty, so a settings intent started behind a
     * permission request is still found. The queue is then empty for later checks.
     */
    private fun assertStartedSettings(home: HomeActivity) {
        // The action list goes into the assertion message, so a failure shows what was started
        // instead.
        val actions = generateSequence { shadowOf(home).nextStartedActivity }.map { it.action }.toList()
        assertTrue(actions.toString(), Settings.ACTION_APPLICATION_DETAILS_SETTINGS in actions)
    }

    /** The last activity the screen started (the permission requests start one too). */
    private fun HomeActivity.lastStarted(): Intent =
        generateSequence { shadowOf(this).nextStartedActivity }.last()

    /**
     * Takes only the attached console rows, and expects each one to be a TextView.
     */
    private fun HomeActivity.consoleTexts(): List<TextView> {
        val console = findViewById<RecyclerView>(R.id.rvConsoleOutput)
        return (0 until console.childCount).map { console.getChildAt(it) as TextView }
    }

    @Test
    fun opensWithButtonsConsoleBannerSavedAppsAndSlot() {
        // Saved before start, so the home screen reads it on its first load.
        runBlocking { AppDatabase.getInstance().getHomeAppDao().insert(AppEntry("com.example.notes", "Notes")) }
        // Group 13 with the radar slot config is saved for slot 0, and the container should show
        // it at start.
        AppPreferences.saveGroupData(0, WidgetGroupData(13, radarSlot))
        val home = start()
        // The saved app joins the four fixed buttons once the installed apps are known.
        idleUntil { home.names(R.id.rvHomeButtons).size == 5 }
        // The four fixed buttons come first and saved apps follow, in this order.
        assertEquals(listOf("Apps", "Config", "Themes", "QR code", "Notes"), home.names(R.id.rvHomeButtons))
        // The banner is typed out a few characters at a time.
        idleUntil { home.consoleTexts().firstOrNull()?.text?.endsWith("web.") == true }
        // The banner's first line is checked only by its opening characters, since the rest is
        // typed out over time.
        assertTrue(home.consoleTexts().first().text.startsWith("    _   ___"))
        val slot = home.findViewById<FrameLayout>(R.id.widgetContainer)
        assertEquals(View.VISIBLE, slot.visibility)
        // The slot's name text is built from its index; slot 0 gives the path shown.
        assertEquals("/slot/0/", slot.findViewById<TextView>(R.id.tvName).text.toString())
        screenshot(home.window.decorView, "home_slot.png")
    }

    @Test
    fun eachHomeButtonOpensWhatItNames() {
        val home = start()
        // Positions 0 to 3 are Apps, Config, Themes and QR code, as the first test lists them.
        home.click(R.id.rvHomeButtons, 0)
        assertTrue(home.supportFragmentManager.findFragmentByTag("apps_drawer") is AppsDrawerDialog)
        home.click(R.id.rvHomeButtons, 1)
        assertTrue(ShadowDialog.getLatestDialog() is ConfigDialog)
        home.click(R.id.rvHomeButtons, 2)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.rvThemes) != null)
        home.click(R.id.rvHomeButtons, 3)
        // The QR button asks for permissions under request code 100 and starts nothing until the
        // result comes back.
        assertEquals(100, shadowOf(home).lastRequestedPermission.requestCode)
    }

    @Test
    fun hidingTheConsoleKeyboardLeavesTheButtonsAndConsoleOnScreen() {
        val home = start()
        // Pressing DONE on the console keyboard hides it. The !! calls fail the test if no
        // keyboard helper is current.
        KeyboardHelper.current!!.get()!!.onKey(Keyboard.KEYCODE_DONE, null)
        idleUntil { true }
        for (id in listOf(R.id.rvHomeButtons, R.id.rvConsoleOutput)) {
            val view = home.findViewById<View>(id)
            // Screen coordinates catch a list pushed above the window top, and the height check
            // catches one collapsed to zero.
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            assertTrue("${view.resources.getResourceEntryName(id)} at ${at[1]}, ${view.height} high", at[1] >= 0 && view.height > 0)
        }
        screenshot(home.window.decorView, "home_keyboard_hidden.png")
        // A click after the hide shows the buttons still take touches.
        home.click(R.id.rvHomeButtons, 1)
        assertTrue(ShadowDialog.getLatestDialog() is ConfigDialog)
    }

    @Test
    fun typingSearchesTheInstalledApps() {
        val home = start()
        val input = home.findViewById<EditText>(R.id.et_input)
        // The search runs synchronously on each text change, so the lists switch with no looper
        // step. "NOT" finds "Notes" without regard to case.
        input.setText("NOT")
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.rvHomeResultButtons).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.rvHomeButtons).visibility)
        // A search result list always ends with the extra "Find more" entry after the matches.
        assertEquals(listOf("Notes", "Find more"), home.names(R.id.rvHomeResultButtons))
        // Clearing the input hides the results and brings the fixed buttons back.
        input.setText("")
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.rvHomeButtons).visibility)
    }

    @Test
    fun settingAndEventChangesReachTheScreen() {
        // The wallpaper preference holds a colour as its decimal integer string, and the screen
        // fills the wallpaper with that colour.
        AppPreferences.getPreferences().edit().putString("wallpaper", Color.BLUE.toString()).apply()
        val home = start()
        val wallpaper = home.findViewById<ImageView>(R.id.wallpaper)
        // The image is a bitmap of the colour, so any pixel will do; the first is read.
        assertEquals(Color.BLUE, (wallpaper.drawable as BitmapDrawable).bitmap.getPixel(0, 0))
        EventBus.getDefault().post(WallpaperSelectedEvent(""))
        assertEquals(View.GONE, wallpaper.visibility)
        EventBus.getDefault().post(ThemeTextColorChangeEvent(Color.RED))
        assertEquals(Color.RED, home.findViewById<EditText>(R.id.et_input).currentTextColor)
        EventBus.getDefault().post(ConsoleTextSizeEvent(20))
        // The event carries sp. For example, 20 sp at a scaled density of 2 comes to 40 px of text
        // size.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, home.resources.displayMetrics)
        // The new size reaches the rows through a rebind, so it is polled instead of read at once.
        idleUntil { home.consoleTexts().first().textSize == px }
        assertEquals(px, home.consoleTexts().first().textSize, 0.01f)
        assertEquals(Color.RED, home.consoleTexts().first().currentTextColor)
        // Events are delivered on the posting thread here, so visibility changes before the next
        // line.
        EventBus.getDefault().post(WidgetChangedEvent(0, WidgetGroupData(13, radarSlot)))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.widgetContainer).visibility)
        // A group with no config hides the slot as INVISIBLE, not GONE, so the container keeps its
        // place in the layout.
        EventBus.getDefault().post(WidgetChangedEvent(0, WidgetGroupData(0, null)))
        assertEquals(View.INVISIBLE, home.findViewById<View>(R.id.widgetContainer).visibility)
    }

    /** The scan the QR button asks for, with both permissions granted; returns the scanner's answer to the home screen. */
    private fun scan(home: HomeActivity, hand: () -> Unit) {
        // Grants first, so any later check of the permissions by the screen sees them held.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The request itself is read from the shadow, and the test fails unless the QR button made
        // it under code 100.
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(100, asked.requestCode)
        // Zero is PERMISSION_GRANTED for both permissions, the order the request listed them in.
        home.onRequestPermissionsResult(100, asked.requestedPermissions, intArrayOf(0, 0))
        // The scanner is started for a result with request code 1. Other started intents ahead of
        // it are skipped.
        val started = generateSequence { shadowOf(home).nextStartedActivityForResult }.first { it.requestCode == 1 }
        // The result is thrown away: the call only drains the queue, so the next lastStarted sees
        // only what the scan result starts.
        home.lastStarted()
        // hand runs before the scanner activity is built, so what it sets is in place when that
        // activity starts.
        hand()
        // The scanner is built from the intent the home screen started, so it gets the same
        // extras.
        val scanner = Robolectric.buildActivity(ScanKitActivity::class.java, started.intent).setup().get()
        // The scanner's result code and data go back to the home screen as the answer to the
        // intent it started.
        shadowOf(home).receiveResult(started.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        idleUntil { true }
    }

    @Test
    fun qrScanShowsTheTextWithCopyOpenAndRetry() {
        val home = start()
        // Each scan here starts from the QR button, which asks for the permissions that scan()
        // then grants.
        home.click(R.id.rvHomeButtons, 3)
        scan(home) { ScanKitActivity.hand("https://example.org/qr") }
        var dialog: Dialog = ShadowDialog.getLatestDialog()
        // The result dialog's description shows the scanned text as it came.
        assertEquals("https://example.org/qr", dialog.findViewById<TextView>(R.id.desc).text.toString())
        screenshot(dialog.window!!.decorView, "qr_result.png")
        // Retry scans again: the permission request comes first.
        dialog.findViewById<View>(R.id.retryButton).performClick()
        // Retry goes back through the permission request, so the same scan() steps apply.
        scan(home) { ScanKitActivity.hand("https://example.org/again") }
        dialog = ShadowDialog.getLatestDialog()
        // OK opens the scanned text as a link. The started intent carries it as its data URI.
        dialog.findViewById<View>(R.id.okButton).performClick()
        assertEquals("https://example.org/again", home.lastStarted().dataString)
        home.click(R.id.rvHomeButtons, 3)
        scan(home) { ScanKitActivity.hand("some text") }
        // Copy puts the text on the system clipboard as the first item of the primary clip.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.copyButton).performClick()
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        assertEquals("some text", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun deniedPermissionOffersSettingsAndFailedScansSaySo() {
        val home = start()
        home.click(R.id.rvHomeButtons, 3)
        val asked = shadowOf(home).lastRequestedPermission
        // -1 is PERMISSION_DENIED for both permissions, which brings up the dialog pointing to the
        // app's settings.
        home.onRequestPermissionsResult(100, asked.requestedPermissions, intArrayOf(-1, -1))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button leads to this app's details page in system settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { true }
        assertStartedSettings(home)
        home.click(R.id.rvHomeButtons, 3)
        // An empty hand sets nothing for the scanner, and the screen reports that as a "fail"
        // toast.
        scan(home) { }
        assertEquals("fail", ShadowToast.getTextOfLatestToast())
        home.click(R.id.rvHomeButtons, 3)
        // A failure with code 2 sends the user to the app's settings, as a denial does.
        scan(home) { ScanKitActivity.fail(2) }
        assertStartedSettings(home)
    }

    /** Another home app is the default launcher. */
    private fun otherDefaultLauncher() {
        // A HOME intent resolving to another package makes the system default launcher some other
        // app.
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        // Only the activity info is filled in, and the shadow returns this entry for any query of
        // that intent.
        shadowOf(context.packageManager).addResolveInfoForIntent(home, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.home"; name = "Home" }
        })
    }

    @Test
    fun asksToBecomeTheDefaultLauncherFromTheSecondStartOn() {
        // Another default launcher is the case in which the prompt is shown at all.
        otherDefaultLauncher()
        (context as LauncherApplication).onCreate()
        // Calling onCreate again counts a second launch, since the first run had no earlier one,
        // and the prompt waits for it.
        start()
        // The prompt appears after a delay, so one second of looper time passes before the dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancelButton) != null)
    }

    @Test
    fun backExitsOnlyWhereAllowed() {
        otherDefaultLauncher()
        val home = start()
        // With the preference unset, back leaves the home screen open.
        home.onBackPressed()
        assertFalse(home.isFinishing)
        // Written with apply() to the same preferences the screen reads, so the next back press
        // sees it.
        AppPreferences.getPreferences().edit().putBoolean("allowBackPressToExit", true).apply()
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
