/*
 * Holds what every monitor plugin shares: a main-thread ticker and a battery receiver that feed
 * the overridable setters, plus the running, resumed and interrupted flags that the host's
 * lifecycle changes. The feeds start in load and resume and stop in stop and reset. A private
 * feeding flag makes both directions idempotent, so repeated lifecycle calls neither double the
 * ticks nor unregister twice. Subclasses override only the hooks and setters they need, and every
 * default is empty.
 */
package plugin

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import widget.SlotWidget
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * What every plugin of a plugin group is. PluginGroup drives it in this order: createView,
 * bindLifecycle, applyColor, start(cb); then end (pause) / resume with the host's lifecycle, and
 * reset + end when the group is detached.
 *
 * Each step has one name a plugin overrides:
 * - createView(parent): the plugin's view; PluginGroup stores it in [view].
 * - start(cb) runs load(cb) unless overridden; load marks the plugin running, calls onStart, calls
 *   cb (the group's chain goes on) and starts the feeds.
 * - applyColor(color) puts the colour in [model] and calls setThemeColor.
 * - resume() restarts the feeds and calls onResume for a running plugin.
 * - end() calls stop(), which stops the feeds; reset() also ends the running state.
 *
 * Feeds, while running: setTime ("HH:mm") and setDate ("dd MMM yyyy") every second together with
 * setRamPercent (memory in use); setBatteryPercent (which calls setBattery) and setBatteryStatus
 * on every battery change.
 */
abstract class MonitorPluginBase(val context: Context) {
    /** The view createView returned; set by PluginGroup. */
    lateinit var view: View
    /**
     * Slot and widget of the group holding this plugin; nothing in this class reads them.
     */
    var slot = 0
    var group: SlotWidget? = null
    /**
     * One Model per plugin; applyColor writes the colour into it.
     */
    val model = Model()
    var lifecycleOwner: LifecycleOwner? = null

    /** Started (by the group or by load) and not reset. */
    var running = false

    /** The host is resumed: animation chains go on while it is set. */
    var isResumed = true

    /** Stopped while running: resume has an interrupted animation to restart. */
    var isAnimating = false

    /**
     * A main-looper handler, so each tick runs on the UI thread where the setters touch views.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True between startFeeds and stopFeeds; unregistering a receiver that is not registered
     * throws, so stopFeeds checks it.
     */
    private var feeding = false
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)

    private val ticker = object : Runnable {
        override fun run() {
            val now = Date()
            setTime(timeFormat.format(now))
            setDate(dateFormat.format(now))
            setRamPercent(memoryPercent())
            // Reposted after the work is done, so ticks come one second apart plus the time the
            // setters take.
            handler.postDelayed(this, 1000L)
        }
    }

    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = onBatteryChanged(intent)
    }

    abstract fun createView(parent: ViewGroup): View

    open fun bindLifecycle(owner: LifecycleOwner) {
        lifecycleOwner = owner
    }

    open fun applyColor(color: Int) {
        // A MutableLiveData value set this way must be set on the main thread.
        model.themeColor.value = color
        setThemeColor(color)
    }

    open fun setThemeColor(themeColor: Int) {
    }

    open fun start(onStart: () -> Unit) {
        load(onStart)
    }

    open fun load(callback: () -> Unit) {
        running = true
        isResumed = true
        // onStart runs before the callback, so this plugin's setup is done before the group moves
        // on, and before the feeds, so its views are ready for the first tick.
        onStart()
        callback()
        // The feeds start last, after the group's callback has returned.
        startFeeds()
    }

    open fun onStart() {
    }

    open fun resume() {
        // Set even when the plugin is not running, so a later start finds the host resumed.
        isResumed = true
        if (running) {
            startFeeds()
            onResume()
        }
    }

    open fun onResume() {
    }

    open fun stop() {
        isResumed = false
        // Only a running plugin is marked as interrupted.
        if (running) isAnimating = true
        stopFeeds()
    }

    open fun end() {
        stop()
    }

    open fun reset() {
        // Unlike stop, this clears both flags, so a later resume does not restart the feeds.
        running = false
        isAnimating = false
        stopFeeds()
    }

    open fun setTime(time: String) {
    }

    open fun setDate(date: String) {
    }

    /**
     * The battery feed calls this; by default it passes on to setBattery, so a plugin may override
     * either one.
     */
    open fun setBatteryPercent(percent: Int) {
        setBattery(percent)
    }

    open fun setBattery(level: Int) {
    }

    open fun setBatteryStatus(status: String) {
    }

    open fun setRamPercent(percent: Int) {
    }

    /** Memory in use, 0..100. */
    fun memoryPercent(): Int {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        // A zero total would divide by zero, so it reads as 0.
        if (info.totalMem <= 0L) return 0
        // The Long arithmetic comes before toInt so byte counts cannot overflow; 4 GB total with 1
        // GB available gives 75.
        return ((info.totalMem - info.availMem) * 100 / info.totalMem).toInt()
    }

    /** Storage in use on the data partition, 0..100. */
    fun storagePercent(): Int {
        val stat = StatFs(Environment.getDataDirectory().path)
        // availableBlocksLong counts only blocks open to apps, so space reserved for the system
        // counts as used.
        val total = stat.blockCountLong
        if (total <= 0L) return 0
        return ((total - stat.availableBlocksLong) * 100 / total).toInt()
    }

    private fun startFeeds() {
        if (feeding) return
        feeding = true
        // registerReceiver returns the sticky battery broadcast, so the battery is shown at once
        // instead of waiting for the next change.
        context.registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?.let { onBatteryChanged(it) }
        // Posted rather than run, so the first tick comes right after the current main-thread
        // work.
        handler.post(ticker)
    }

    private fun stopFeeds() {
        if (!feeding) return
        feeding = false
        // Pending ticks are removed before the receiver is unregistered.
        handler.removeCallbacks(ticker)
        context.unregisterReceiver(batteryReceiver)
    }

    private fun onBatteryChanged(intent: Intent) {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // A missing level or scale skips the percent but still reports a status; level 45 on scale
        // 50 gives 90.
        if (level >= 0 && scale > 0) setBatteryPercent(level * 100 / scale)
        setBatteryStatus(
            when (intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
                BatteryManager.BATTERY_STATUS_CHARGING -> "CHARGING"
                BatteryManager.BATTERY_STATUS_DISCHARGING -> "DISCHARGING"
                BatteryManager.BATTERY_STATUS_FULL -> "FULL"
                BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "NOT CHARGING"
                else -> "UNKNOWN"
            }
        )
    }

    /** The colour the plugins' data bindings read. */
    class Model : ViewModel() {
        @JvmField
        val themeColor = MutableLiveData<Int>()
    }
}
