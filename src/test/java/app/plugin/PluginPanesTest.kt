/*
 * Runs each id in OFFERED, plus an unknown id, alone in slot 0 of a fresh PluginGroup. It checks
 * that a real plugin appears rather than EmptyPlugin, and that the plugin uses the theme colour.
 * showPane replaces the activity's content each time, follows the host's build order, lets one
 * second of looper time pass so the staged start finishes, runs the check, then passes null to
 * attach. For panes holding a WebView, the plugin model's themeColor is compared. Any other pane
 * is drawn into a bitmap and searched for an exact theme-colour pixel. Failing ids are gathered
 * into one list, so a single run names all of them.
 */
package app.plugin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.model.WidgetGroupData
import aris.hacker.launcher.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import plugin.EmptyPlugin
import plugin.MonitorPluginBase
import java.util.concurrent.TimeUnit

/** A plugin group's pane, driven as HomeActivity.updateWidget drives a slot, for each plugin id. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PluginPanesTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Magenta, 0xFFFF00FF. Pixels are compared exactly, so only a pixel drawn fully in this colour
     * counts, not a blended one.
     */
    private val themeColor = Color.rgb(255, 0, 255)

    /** Slot 0 runs [id] (slot 1 is disabled); [check]s slot 0's plugin once the start chain has run. */
    private fun showPane(id: Int, check: (MonitorPluginBase) -> Unit) {
        val group = PluginGroup(WidgetGroupData(14, JSONObject().put("slot0", id).put("slot1", 0)))
        val container = FrameLayout(activity)
        // Each pane replaces the previous content, so only one group is laid out at a time.
        activity.setContentView(container)
        group.onCreate(activity)
        container.addView(group.createView(container))
        group.attach(activity)
        group.setColor(themeColor)
        group.start()
        // One call moves the clock a whole second, enough for the chained start of both panes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue("id $id: the start chain ran through both panes", group.started)
        check(group.plugins[0] as MonitorPluginBase)
        // Passes null to attach once checked, so each group is let go before the next pane is
        // built in the same activity.
        group.attach(null)
    }

    /** Whether any pixel of the pane as drawn is in the theme colour. */
    private fun drawsInThemeColor(pane: View): Boolean {
        // Relies on the pane having been laid out by now; the bitmap is its exact size.
        val bitmap = Bitmap.createBitmap(pane.width, pane.height, Bitmap.Config.ARGB_8888)
        pane.draw(Canvas(bitmap))
        val pixels = IntArray(bitmap.width * bitmap.height)
        // A stride of bitmap.width reads the whole bitmap row after row.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels.any { it == themeColor }
    }

    /**
     * Depth-first: returns the first WebView found under this view, or null.
     */
    private fun View.findWebView(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findWebView() }
        else -> null
    }

    @Test
    fun everyOfferedIdShowsItsPluginRunningAndTinted() {
        val untinted = mutableListOf<String>()
        for (id in OFFERED) {
            showPane(id) { plugin ->
                assertNotEquals("id $id", EmptyPlugin::class, plugin::class)
                // The host draws no WebView page: there the colour is checked where the page takes it.
                val tinted = if (plugin.view.findWebView() != null) plugin.model.themeColor.value == themeColor
                else drawsInThemeColor(plugin.view)
                if (!tinted) untinted += "$id ${plugin::class.simpleName}"
            }
        }
        // Compared with an empty list, so a failure prints every untinted id and class at once.
        assertEquals(emptyList<String>(), untinted)
    }

    @Test
    fun unknownIdShowsTheEmptyPane() {
        // 99 is outside the offered ids and falls back to EmptyPlugin.
        showPane(99) { plugin ->
            assertEquals(EmptyPlugin::class, plugin::class)
            val text = plugin.view.findViewById<TextView>(R.id.emptyTv)
            assertEquals(activity.getString(R.string.plugin_empty), text.text.toString())
            // Even the empty pane writes in the theme colour.
            assertEquals(themeColor, text.currentTextColor)
        }
    }

    private companion object {
        /**
         * The ids app.ui.PluginListProvider offers that PluginGroupTest does not drive: compass, log,
         * memory, console, panel, chart, clock face, clock, date and time, gauge, brightness, network,
         * uptime, stopwatch, climate, chat, audio, calendar, screen and theme (the other offered plugins
         * have their own tests in PluginGroupTest).
         */
        val OFFERED = listOf(1, 5, 6, 9, 11, 12, 15, 16, 17, 18, 19, 20, 21, 22, 25, 26, 29, 31, 35, 37)
    }
}
