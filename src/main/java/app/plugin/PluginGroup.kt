/*
 * Hosts two plugin panes in one widget. Each pane's plugin is built from the slot0 and slot1 type
 * ids, plus optional configs, stored in widgetGroupData.json. onCreate must run first, then
 * createView, which inflates the container and fills each child pane through createPlugin. start
 * then walks the slots on the main thread using delayed runnables. attach either binds every
 * plugin to a lifecycle owner or tears them all down, and setColor pushes one value to all
 * plugins. A long press on a pane opens a picker, and configureSlot saves the choice to
 * preferences and swaps it in.
 */
package app.plugin

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import aris.hacker.launcher.R
import app.image.DebugFlags
import app.plugin.model.PluginType
import app.prefs.AppPreferences
import app.ui.PluginListProvider
import app.model.WidgetData
import app.model.WidgetGroupData
import org.json.JSONObject
import plugin.*
import widget.SlotWidget

class PluginGroup(val widgetGroupData: WidgetGroupData, val homeSlot: Int = 0) : SlotWidget {
    // Set by onCreate; createView and createPlugin read it, so onCreate must run first.
    lateinit var context: Context
    lateinit var mView: ViewGroup
    private val tag = "PluginGroup"
    /**
     * Plugins keyed by slot index. createPlugin overwrites an entry, and startPlugin treats a
     * missing key as the end of its chain.
     */
    val plugins = HashMap<Int, MonitorPluginBase>()
    /**
     * Set to true when startPlugin reaches a slot that has no plugin.
     */
    var started = false
    var paused = false
    var lifecycleOwner: LifecycleOwner? = null
    private val lifecycleCallback = LifecycleCallback(this)
    // Null until setColor is first called. Kept so plugins created later in configureSlot get
    // the same value.
    private var visibility: Int? = null
    /**
     * Uses the main looper, so the delayed steps posted by startPlugin run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * A non-null owner binds every current plugin to it and registers lifecycleCallback. Null
     * resets and ends every plugin and unregisters the callback from the owner held before.
     * configureSlot gives later plugins the stored owner.
     */
    override fun attach(owner: LifecycleOwner?) {
        val previousOwner = lifecycleOwner
        lifecycleOwner = owner
        for (plugin in plugins.values) {
            if (owner != null) {
                plugin.bindLifecycle(owner)
            } else {
                plugin.reset()
                plugin.end()
            }
        }
        if (owner == null) {
            if (previousOwner != null) {
                previousOwner.lifecycle.removeObserver(lifecycleCallback)
            }
        } else {
            owner.lifecycle.addObserver(lifecycleCallback)
        }
    }

    override fun getTitle() {
    }

    override fun onCreate(context: Context) {
        this.context = context
    }

    override fun setColor(visibility: Int) {
        this.visibility = visibility
        for (plugin in plugins.values) {
            plugin.applyColor(visibility)
        }
    }


    /**
     * Inflates without attaching to layout and returns the view to the caller. mView is set before
     * initPlugins because createPlugin reads its children.
     */
    override fun createView(layout: FrameLayout): View {
        val inflater = LayoutInflater.from(context)
        val container =
            inflater.inflate(R.layout.layout_plugin_group, layout, false) as ViewGroup

        mView = container

        initPlugins()

        return container
    }

    private fun initPlugins() {
        // Requires json to be non-null and to hold integer slot0 and slot1 keys, since getInt
        // throws otherwise. Only these two slots are read.
        val json = widgetGroupData.json!!
        val pluginTypeIds = arrayOf(json.getInt("slot0"), json.getInt("slot1")).asList()
        for ((slot, pluginTypeId) in pluginTypeIds.withIndex()) {
            val message = "initPlugins: $pluginTypeId -> $json"
            if (DebugFlags.enabled) {
                Log.d(tag, message)
            }

            val configKey = "slot${slot}config"
            // For example, {"slot0":3,"slot1":5,"slot1config":{…}} leads to createPlugin(0, 3,
            // null) and then createPlugin(1, 5, that object).
            val config = if (json.has(configKey)) json.getJSONObject(configKey) else null
            createPlugin(slot, pluginTypeId, config)
        }
    }

    override fun start() {
        startPlugin(0, NoOp)
    }

    /**
     * If a plugin exists at the slot, a ColorSelectionState carrying the same callback is posted
     * after slot*500+100 ms, so slot 0 waits 100 ms and slot 1 waits 600 ms. A missing slot ends
     * the chain: it marks the group started, resumes all plugins if paused, and invokes callback.
     */
    fun startPlugin(slot: Int, callback: () -> Unit) {
        val plugin = plugins[slot]
        if (plugin == null) {
            if (DebugFlags.enabled) {
                Log.d(tag, "startPlugin")
            }
            started = true
            if (paused) {
                // paused is cleared before resuming, so a later end of the chain does not resume
                // the plugins a second time.
                paused = false
                for (entry in plugins) {
                    entry.value.resume()
                }
            }
            callback.invoke()
        } else {
            // Slots are started one after another with a growing delay
            handler.postDelayed(
                ColorSelectionState(
                    plugin,
                    this,
                    slot,
                    callback
                ), slot * 500 + 100L
            )
        }
    }

    /**
     * Requires createView to have run, because the pane is the child of mView at index slot and
     * must be a ViewGroup.
     */
    fun createPlugin(slot: Int, pluginTypeId: Int, config: JSONObject?): MonitorPluginBase {
        val viewGroup: ViewGroup = mView.getChildAt(slot) as ViewGroup
        // An id missing from byId becomes UNKNOWN, which the when below sends to EmptyPlugin
        // through its else branch.
        val pluginType: PluginType = PluginType.byId[pluginTypeId] ?: PluginType.UNKNOWN
        val plugin: MonitorPluginBase = when(pluginType) {
            PluginType.PANEL -> PanelFragment(context)
            PluginType.CONSOLE -> ConsoleFragment(context)
            PluginType.CHAT -> ChatPlugin(context)
            PluginType.FUTURE -> FuturePlugin(context)
            PluginType.MUSIC -> MusicPlugin(context)
            PluginType.CALENDAR -> CalendarPlugin(context)
            PluginType.TIMER -> TimerPlugin(context)
            PluginType.ENCRYPTING -> EncryptingPlugin(context)
            PluginType.DATE_TIME -> DateTimePlugin(context, config)
            PluginType.DATE_BATTERY -> DateBatteryPlugin(context)
            PluginType.CLOCK_FACE -> ClockFacePlugin(context)
            PluginType.WEATHER -> WeatherPlugin(context)
            PluginType.SCREEN -> ScreenPlugin(context)
            PluginType.CODING_TERMINAL -> CodingTerminalPlugin(context)
            PluginType.TYPEWRITER -> ConsolePlugin(context)
            PluginType.GLOBE -> GlobePluginView(context)
            PluginType.GEN_LOCK -> TerminalPluginView(context)
            PluginType.RADAR -> RadarPlugin(context)
            PluginType.PROGRESS -> ProgressPlugin(context)
            PluginType.COMPASS -> CompassPlugin(context)
            PluginType.SPINNER -> SpinnerPlugin(context)
            PluginType.STOPWATCH -> StopwatchPlugin(context)
            PluginType.THEME -> ThemePlugin(context)
            PluginType.LOG -> LogPlugin(context)
            PluginType.CHART -> ChartPlugin(context)
            PluginType.PROGRESS_BARS -> ProgressBarsPlugin(context)
            PluginType.NETWORK -> NetworkPlugin(context)
            PluginType.MEMORY -> MemoryPlugin(context)
            PluginType.BRIGHTNESS -> BrightnessPlugin(context)
            PluginType.TECH_INFO -> TechPluginView(context)
            PluginType.STATUS -> StatusPlugin(context)
            PluginType.GAUGE -> GaugePlugin(context)
            PluginType.CLOCK -> ClockPlugin(context)
            PluginType.SELECT_THEME -> SelectThemeDialog(context)
            else -> EmptyPlugin(context)
        }
        plugin.slot = slot
        plugin.group = this
        // Replaces any older plugin in this slot without ending it; configureSlot ends the old one
        // first.
        plugins[slot] = plugin

        val pluginView = plugin.createView(viewGroup)
        plugin.view = pluginView
        // The new view is built against the pane before the pane's previous contents are cleared.
        viewGroup.removeAllViews()
        // One dp rounded to the nearest pixel. At density 2.75 this gives 3.25, so 3 px on every
        // side.
        val padding = (1.0f * context.resources.displayMetrics.density + 0.5f).toInt()
        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.setMargins(padding, padding, padding, padding)
        viewGroup.addView(pluginView, layoutParams)
        // A long press on the pane opens the picker for this slot.
        viewGroup.setOnLongClickListener {
            choosePlugin(slot)
            true
        }
        return plugin
    }

    /** The plugin picker for one pane (a long press on it): the chosen plugin replaces its own. */
    fun choosePlugin(slot: Int) {
        PluginListProvider(context).showDialog { configureSlot(slot, it) }
    }

    fun configureSlot(slot: Int, data: WidgetData) {
        val json = widgetGroupData.json!!
        // Keeps the shared json in step so a later initPlugins rebuilds this choice. org.json's
        // put removes the key when config is null.
        json.put("slot$slot", data.type)
        json.put("slot${slot}config", data.config)
        // Persists the updated group under homeSlot before the old plugin is torn down.
        AppPreferences.saveGroupData(homeSlot, widgetGroupData)

        plugins[slot]?.reset()
        plugins[slot]?.end()

        val plugin = createPlugin(slot, data.type, data.config)
        // A new plugin missed earlier setColor and attach calls, so the stored color value and
        // owner are replayed here.
        visibility?.let { plugin.applyColor(it) }
        lifecycleOwner?.let { plugin.bindLifecycle(it) }
        // Starts at once, outside the delayed chain that startPlugin runs.
        plugin.running = true
        plugin.start(NoOp)
    }
}
