/*
 * Builds PluginGroup slots (type 14) in a plain AppCompatActivity, each through the onCreate,
 * createView, attach, setColor, start order of slot. The tests check which plugin classes a slot's
 * JSON picks, that they start one after another, what figures they show and how they follow the
 * host's lifecycle. They also cover a globe page, a replay button and swapping a plugin. The
 * choreographer is paused and idle moves time in 16 ms steps, so animations and staged starts
 * advance only as a test asks. A sticky battery broadcast (67%, charging) and a shadow memory info
 * (1 GiB free of 4 GiB) give every plugin fixed readings.
 */
package app.plugin

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.BatteryManager
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemAdapter
import app.location.TerminalView
import app.model.WidgetData
import app.model.WidgetGroupData
import app.prefs.AppPreferences
import aris.hacker.launcher.R
import com.ss.globe.view.GlobeView
import aris.hacker.launcher.view.RadarView
import aris.hacker.launcher.view.TypewriterTextView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import plugin.*
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/** The plugin slot (type 14), built as HomeActivity.updateWidget builds it, in a plain activity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp-mdpi")
class PluginGroupTest {
    /**
     * Paused before the activity is built, so frame callbacks run only as the looper clock is
     * advanced.
     */
    init { ShadowChoreographer.setPaused(true) }
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * Every slot is stacked into this one vertical layout, so the screenshot shows them all.
     */
    private val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

    init {
        activity.setContentView(root)
        // Level 67 of scale 100 is what the battery panes show as 67%, with status CHARGING.
        activity.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 67).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // totalMem is 4096 shl 20 (4 GiB) and availMem is 1024 shl 20 (1 GiB). That leaves 3 GiB
        // of 4 in use, which the memory panes show as 75%.
        shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4096L shl 20; availMem = 1024L shl 20 })
    }

    /**
     * The view is placed in the hierarchy before attach, and the colour is set before start, so
     * plugins start already tinted.
     */
    private fun slot(data: WidgetGroupData): PluginGroup {
        val group = PluginGroup(data)
        group.onCreate(activity)
        val content = FrameLayout(activity)
        content.addView(group.createView(content))
        root.addView(content)
        group.attach(activity)
        group.setColor(Color.CYAN)
        group.start()
        return group
    }

    /**
     * slot0 and slot1 are plugin ids, one for each pane.
     */
    private fun slot(slot0: Int, slot1: Int) =
        slot(WidgetGroupData(14, JSONObject().put("slot0", slot0).put("slot1", slot1)))

    /**
     * Advances ms / 16 steps of 16 ms and drops the remainder. For example, idle(150) runs 9
     * steps, or 144 ms.
     */
    private fun idle(ms: Long) = repeat((ms / 16).toInt()) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }

    private fun text(plugin: MonitorPluginBase, id: Int) = plugin.view.findViewById<TextView>(id).text.toString()

    @Test
    fun groupShowsTheTwoPluginsOfItsJsonAndStartsThemInTurn() {
        // Ids 14 and 13 give DateBatteryPlugin and StatusPlugin.
        val group = slot(14, 13)
        val date = group.plugins[0] as DateBatteryPlugin
        val status = group.plugins[1] as StatusPlugin
        // Straight after start, no plugin runs yet.
        assertFalse(date.running)
        // After 144 ms the first plugin has started but the second has not, so they start in turn.
        idle(150)
        assertTrue(date.running)
        assertFalse(status.running)
        // 40 more steps, or 640 ms, let the second plugin start and the group report started.
        idle(650)
        assertTrue(status.running && group.started)
        // Live figures and the theme colour.
        assertEquals("67%", text(date, R.id.grid_percent))
        assertEquals("CHARGING", text(date, R.id.grid_status))
        assertEquals(Color.CYAN, date.view.findViewById<TextView>(R.id.power).currentTextColor)
        assertTrue(text(status, R.id.timeTv).matches(Regex("\\d\\d:\\d\\d")))
        // (4096 − 1024) / 4096 = 75% of memory in use.
        assertEquals("75%", text(status, R.id.memoryTv))
        // The panes follow the host: paused, then resumed.
        controller.pause()
        assertFalse(date.isResumed)
        controller.resume()
        assertTrue(date.isResumed && status.isResumed)
    }

    @Test
    fun everyPluginShowsAndAnimatesItsFigures() {
        // Seven slots give fourteen plugins. The expected class list below pairs with these ids in
        // order, slot0 before slot1 in each, and id 0 gives EmptyPlugin.
        val groups = listOf(slot(7, 41), slot(14, 2), slot(39, 38), slot(10, 40), slot(13, 23), slot(8, 43), slot(34, 0))
        // 100 steps (1600 ms) give every slot's chained start time to finish.
        idle(1600)
        val plugins = groups.flatMap { it.plugins.values }
        assertEquals(listOf(CodingTerminalPlugin::class, ConsolePlugin::class, DateBatteryPlugin::class, GlobePluginView::class,
            ProgressBarsPlugin::class, ProgressPlugin::class, RadarPlugin::class, SpinnerPlugin::class, StatusPlugin::class,
            TechPluginView::class, TerminalPluginView::class, FuturePlugin::class, EncryptingPlugin::class, EmptyPlugin::class),
            plugins.map { it::class })
        assertTrue(plugins.all { it.running })
        val (coding, console) = groups[0].plugins.values.toList()
        assertTrue(text(coding, R.id.codingTv).isNotEmpty() && text(console, R.id.p41_coding1).isNotEmpty())
        assertNotEquals("0", text(groups[2].plugins[0]!!, R.id.progressTv))
        assertTrue(groups[3].plugins[0]!!.view.findViewById<RadarView>(R.id.radarView).isRunning)
        assertEquals("75%", text(groups[4].plugins[1]!!, R.id.tv_ram_percent))
        // This plugin's view is a LinearLayout whose first child is the TerminalView.
        val terminal = (groups[5].plugins[0]!!.view as LinearLayout).getChildAt(0) as TerminalView
        assertTrue(terminal.processContainer!!.childCount >= 10 && terminal.batteryvalue.text.startsWith("67%"))
        val future = groups[5].plugins[1] as FuturePlugin
        // FuturePlugin shows the level without a percent sign, in the cyan theme colour.
        assertEquals("67" to Color.CYAN, future.batteryTv.text.toString() to future.batteryTv.currentTextColor)

        // NATIVE graphics mode makes draw produce real pixels. The PNG is written for viewing
        // only, and nothing is asserted on it.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screenshots").mkdirs()
        FileOutputStream("target/screenshots/plugin-slot.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // started again, the terminal lists its processes anew instead of adding to the old rows
        val rows = terminal.processContainer!!.childCount
        // A second start with an empty callback must leave the row count as it was.
        groups[5].plugins[0]!!.start {}
        assertEquals(rows, terminal.processContainer!!.childCount)
    }

    @Test
    fun globeRunsTheQueuedColourOnceItsPageHasLoaded() {
        val globe = slot(2, 0).plugins[0]!!.view.findViewById<GlobeView>(R.id.globeView)
        idle(200)
        val web = shadowOf(globe)
        // The globe loads its page from the app's bundled assets.
        assertEquals("file:///android_asset/globe/globe.html", web.lastLoadedUrl)
        // The shadow WebView fires no client callbacks, so the page-finished event is raised by
        // hand; only then do the queued scripts run.
        web.webViewClient.onPageFinished(globe, web.lastLoadedUrl)
        assertTrue(globe.ready && globe.pendingScripts.isEmpty())
        // The cyan set before start was queued until the page loaded. Color.CYAN, 0xFF00FFFF,
        // loses its alpha and becomes '#00ffff'.
        assertEquals("javascript:changeGlobeThemeColor('#00ffff')", web.lastLoadedUrl)
        // a see-through colour still gives six digits
        globe.setGlobeBackgroundColor(Color.TRANSPARENT)
        // Color.TRANSPARENT is all zero, and the alpha is dropped, leaving the six digits 000000.
        assertEquals("javascript:changeGlobeBackgroundColor('0x000000')", web.lastLoadedUrl)
        // the page may read no other file and reach no other origin
        assertFalse(globe.settings.allowFileAccessFromFileURLs || globe.settings.allowUniversalAccessFromFileURLs)
    }

    @Test
    fun encryptingButtonReplaysTheSequence() {
        // Id 34 gives EncryptingPlugin.
        val encrypting = slot(34, 0).plugins[0] as EncryptingPlugin
        idle(600)
        val typed = encrypting.view.findViewById<TypewriterTextView>(R.id.encryptingTv)
        assertTrue(typed.text.isNotEmpty())
        // The click empties the typed text and hides the button.
        encrypting.encryptBtn.performClick()
        assertEquals("" to View.GONE, typed.text.toString() to encrypting.encryptBtn.visibility)
    }

    @Test
    fun pickingAnotherPluginReplacesThePaneAndSurvivesARestart() {
        // Saved and then read back through AppPreferences.widget(0), so the slot is built from
        // stored data.
        AppPreferences.saveGroupData(0, WidgetGroupData(14, JSONObject().put("slot0", 14).put("slot1", 13)))
        val group = slot(AppPreferences.widget(0))
        idle(800)
        (group.mView.getChildAt(1)).performLongClick()
        val rv = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvWidgets)
        @Suppress("UNCHECKED_CAST")
        val adapter = rv.adapter as ItemAdapter<WidgetData>
        // The click listener is called directly with the entry whose style is 39, which gives
        // ProgressBarsPlugin.
        adapter.listener!!.onItemClick(rv, adapter.items.indexOfFirst { it.style == 39 })
        idle(100)
        assertTrue(group.plugins[1] is ProgressBarsPlugin && group.plugins[1]!!.running)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // A fresh slot built from preferences keeps slot0's plugin and the new slot1 choice.
        val restarted = slot(AppPreferences.widget(0))
        assertTrue(restarted.plugins[0] is DateBatteryPlugin && restarted.plugins[1] is ProgressBarsPlugin)
    }
}
