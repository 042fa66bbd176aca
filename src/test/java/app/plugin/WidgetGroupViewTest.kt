/*
 * Builds WidgetGroupView slots (type 13), whose JSON maps the four corner keys to widget objects,
 * each with an id and a configs block. The tests check corner sizing, tint, animation and each
 * widget's readings. showSlot repeats the host's build order inside a FrameLayout that is the
 * activity's content, then lets 100 ms of looper time pass. Long-press menu actions go through
 * ClickDispatcher with a RoboMenuItem. Changes are read back through AppPreferences.widget(0) to
 * show they were saved. Screenshots are drawn over black into target/screenshots for inspection
 * only.
 */
package app.plugin

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.data.ClickDispatcher
import app.model.WidgetGroupData
import app.prefs.AppPreferences
import app.widget.BaseWidget
import aris.hacker.launcher.R
import aris.hacker.launcher.view.CodingView
import aris.hacker.launcher.view.RadarView
import app.factory.WidgetFactory
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** The widget slot (type 13), built as HomeActivity.updateWidget builds it, in a plain activity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class WidgetGroupViewTest {
    // The widgets animate without end: frames come only as the test moves the clock on.
    init { ShadowChoreographer.setPaused(true) }

    /**
     * The controller is kept so a test can pause and resume the host.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * The content view. showSlot empties it before adding a group, so id lookups find only the
     * latest group's corners.
     */
    private val slot = FrameLayout(activity).also { activity.setContentView(it) }

    /**
     * configs is spliced in as raw text, so it must itself be valid JSON.
     */
    private fun widget(id: Int, configs: String) = JSONObject("""{"id": $id, "preview": "", "configs": $configs}""")

    /**
     * Spin at id 12, status circle at 8, radar at 7 and coding at 2. The picker and config tests
     * act on top_left and top_right.
     */
    private val corners = JSONObject()
        .put("top_left", widget(12, """{"width": 120, "height": 120, "drawableBackground": "drawable://widget_spin_background",
            "drawableBaseLayer": "drawable://widget_spin_base", "drawableTopLayer": "drawable://widget_spin_top"}"""))
        .put("top_right", widget(8, """{"width": 120, "height": 120, "type": 1, "backgroundUrl": "drawable://2131230850"}"""))
        .put("bottom_left", widget(7, """{"width": 120, "height": 120, "showCross": true, "showCircle": true}"""))
        .put("bottom_right", widget(2, """{"width": 170, "height": 120, "textSize": 6}"""))

    /** HomeActivity.updateWidget's steps: onCreate, createView, attach, setColor, start. */
    private fun showSlot(data: WidgetGroupData): WidgetGroupView {
        // Index 0 is the slot whose data AppPreferences.widget(0) later returns.
        val group = WidgetGroupView(0, data)
        group.onCreate(activity)
        val content = FrameLayout(activity)
        content.addView(group.createView(content))
        slot.removeAllViews()
        slot.addView(content)
        group.attach(activity)
        group.setColor(Color.RED)
        group.start()
        // 100 ms: one drain, then 6 steps of 16 ms.
        idle(100)
        return group
    }

    private fun idle(ms: Long) {
        // Runs tasks already due before moving the clock, then advances it in frame-sized steps
        // for the paused choreographer.
        ShadowLooper.idleMainLooper()
        repeat((ms / 16).toInt()) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
    }

    /**
     * Each corner id is a container whose first child is the widget's own view.
     */
    private fun corner(id: Int): View = slot.findViewById<ViewGroup>(id).getChildAt(0)

    /** The widget the group holds in a corner (the one its popup acts on). */
    private fun widgetIn(group: WidgetGroupView, key: String): BaseWidget {
        // widgets is private, so it is read by reflection. getValue throws if no widget sits under
        // that corner key.
        val field = WidgetGroupView::class.java.getDeclaredField("widgets").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(group) as Map<String, BaseWidget>).getValue(key)
    }

    @Test
    fun groupShowsItsFourCornersSizedTintedAndRunning() {
        showSlot(WidgetGroupData(13, corners))
        val density = activity.resources.displayMetrics.density
        // dp to px, rounded by adding 0.5 and truncating. At density 2, 170 dp gives 340 px.
        assertEquals((170 * density + 0.5f).toInt(), corner(R.id.bottom_right).layoutParams.width)
        assertEquals((120 * density + 0.5f).toInt(), corner(R.id.top_left).layoutParams.height)
        // spin: both layers turn; status circle: memory in use; radar: sweeping; coding: typing.
        assertNotNull(slot.findViewById<View>(R.id.spin_base_layer).animation)
        assertNotNull(slot.findViewById<View>(R.id.spin_top_layer).animation)
        // pausing and resuming the host goes on with the running animation, not a second one
        val turning = slot.findViewById<View>(R.id.spin_base_layer).animation
        // Pausing and resuming must keep the very same Animation object on the layer.
        controller.pause().resume()
        assertSame(turning, slot.findViewById<View>(R.id.spin_base_layer).animation)
        // With type 1 the circle is labelled MEMORY; the config test switches it to type 2,
        // labelled STORAGE.
        assertEquals("MEMORY", slot.findViewById<TextView>(R.id.statusLabelTv).text)
        assertEquals(Color.RED, slot.findViewById<TextView>(R.id.statusValueTv).currentTextColor)
        assertTrue(slot.findViewById<RadarView>(R.id.radarView).isRunning)
        val typed = slot.findViewById<CodingView>(R.id.codingView).text.length
        idle(100)
        // Another 100 ms must lengthen the typed text, which shows typing goes on.
        assertTrue(slot.findViewById<CodingView>(R.id.codingView).text.length > typed)
        screenshot("widget_group")
    }

    @Test
    fun spinAndTrackingWidgetsCallBackOnceTheyTurn() {
        for (id in listOf(WidgetFactory.SPIN, WidgetFactory.TRACKING)) {
            // Built straight from the factory with empty configs, outside any group.
            val widget = WidgetFactory.create(activity, app.model.WidgetData(widget(id, "{}")))!!
            widget.createView(slot)
            var told = false
            widget.start { told = true }
            // Checked with no idling, so the callback must run before start returns.
            assertTrue("widget $id", told)
        }
    }

    @Test
    fun longPressChangeReplacesTheCornerAndTheChoiceSurvivesARestart() {
        val group = showSlot(WidgetGroupData(13, corners))
        // true means the long press was handled.
        assertTrue(corner(R.id.top_left).performLongClick())
        // The change action is sent straight through the dispatcher, as picking it from the popup
        // would.
        ClickDispatcher(0, widgetIn(group, "top_left")).onMenuItemClick(RoboMenuItem(R.id.change))
        // The picker lists the bundled widgets; the second is the radar.
        val picker = ShadowDialog.getLatestDialog()
        // One frame lets the picker lay out before it is drawn.
        idle(16)
        screenshot("widget_picker", picker.window!!.decorView)
        val list = picker.findViewById<RecyclerView>(R.id.rvWidgets)
        // The list is measured and laid out by hand to 600 by 2000 px, so holders exist for its
        // positions.
        list.measure(0, 0)
        list.layout(0, 0, 600, 2000)
        // Position 1 is the radar, so the top-left corner is stored with id 7.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // the new radar sweeps at once, without a restart
        assertTrue(slot.findViewById<ViewGroup>(R.id.top_left).findViewById<RadarView>(R.id.radarView).isRunning)
        val stored = AppPreferences.widget(0)
        // The choice is saved at once, without any further step.
        assertEquals(7, stored.json!!.getJSONObject("top_left").getInt("id"))
        // restart: the slot is built again from what was saved
        showSlot(stored)
        assertNotNull(slot.findViewById<ViewGroup>(R.id.top_left).findViewById<View>(R.id.radarView))
    }

    @Test
    fun configChangesTheStatusCircleTypeAndWidth() {
        val group = showSlot(WidgetGroupData(13, corners))
        // top_right holds the status circle.
        ClickDispatcher(0, widgetIn(group, "top_right")).onMenuItemClick(RoboMenuItem(R.id.config))
        val config = ShadowDialog.getLatestDialog()
        val options = config.findViewById<RecyclerView>(R.id.recyclerView)
        idle(16)
        screenshot("widget_config", config.window!!.decorView)
        // options: width, height, background, type
        options.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2) // "storage"
        // Position 0 opens the size dialog, which is given 150.
        options.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val sizeDialog = ShadowDialog.getLatestDialog()
        sizeDialog.findViewById<EditText>(R.id.etInput).setText("150")
        sizeDialog.findViewById<View>(R.id.btUpdate).performClick()
        // The update button applies the edits to the corner and saves them.
        config.findViewById<View>(R.id.btn_update).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("STORAGE", slot.findViewById<TextView>(R.id.statusLabelTv).text)
        val density = activity.resources.displayMetrics.density
        assertEquals((150 * density + 0.5f).toInt(), corner(R.id.top_right).layoutParams.width)
        val saved = AppPreferences.widget(0).json!!.getJSONObject("top_right").getJSONObject("configs")
        assertEquals(2, saved.getInt("type"))
        assertEquals(150, saved.getInt("width"))
    }

    @Test
    fun batteryWidgetShowsTheLevelTheSystemReports() {
        // Level 3 of scale 4 is shown as "75": a percentage, without a sign.
        activity.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 3).putExtra("scale", 4))
        showSlot(WidgetGroupData(13, JSONObject().put("top_left", widget(WidgetFactory.BATTERY, """{"width": 170, "height": 170}"""))))
        // percentTv is a container whose first child is the TextView holding the number.
        val percent = slot.findViewById<ViewGroup>(R.id.percentTv).getChildAt(0) as TextView
        assertEquals("75", percent.text.toString())
        assertEquals(Color.RED, percent.currentTextColor)
    }

    @Test
    fun clockMemoryBatteryAndEdexWidgetsShowTheirReadings() {
        val group = JSONObject()
            .put("top_left", widget(1, """{"width": 170, "height": -2, "drawLine": true}"""))
            .put("top_right", widget(6, """{"width": 170, "height": 110}"""))
            .put("bottom_left", widget(5, """{"width": 170, "height": 64, "type": 0}"""))
            .put("bottom_right", widget(4, """{"width": 170, "height": -2}"""))
        // Level 42 of scale 100 is shown as "42".
        activity.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42).putExtra("scale", 100))
        showSlot(WidgetGroupData(13, group))
        // Child 1 of groupTime is the text holding the clock.
        val time = slot.findViewById<ViewGroup>(R.id.groupTime).getChildAt(1) as TextView
        val clock = Regex("\\d\\d:\\d\\d:\\d\\d")
        assertTrue(time.text.matches(clock))
        // the data binding tints the clock with the group's colour
        assertEquals(Color.RED, time.currentTextColor)
        // the clock ticks: a second later it has written the time again
        time.text = ""
        // 68 steps of 16 ms, or 1088 ms, is more than a second, so the blanked clock must have
        // been written again.
        idle(1100)
        assertTrue(time.text.matches(clock))
        // the battery HUD shows the level the system reports
        assertEquals("42", slot.findViewById<TextView>(R.id.hud_status_value_tv).text.toString())
        assertEquals(java.time.Year.now().toString(), slot.findViewById<TextView>(R.id.yearTv).text.toString())
        assertTrue(slot.findViewById<TextView>(R.id.storageValTv).text.isNotEmpty())
        screenshot("widget_group_readings")
    }

    private fun screenshot(name: String, view: View = slot) {
        // coerceAtLeast(1) keeps createBitmap from being given a zero size when a view has no
        // layout yet. The black fill gives the drawn view a dark backdrop.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLACK)
        view.draw(Canvas(bitmap))
        val out = File("target/screenshots/$name.png")
        out.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
