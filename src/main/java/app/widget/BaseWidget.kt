/*
 * Base of every corner widget. It keeps the running flag, the corner and group it was attached to,
 * and the close action. It turns the group's calls into chains of overridable hooks whose defaults
 * do nothing or forward to the next hook. start(callback) runs the animation chain once per
 * instance and then start(); pause and resume map onto stop and start; end stops before the close
 * action. It also offers memory and storage percentages for widgets that show them.
 */
package app.widget

import android.app.ActivityManager
import android.content.Context
import android.text.InputType
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import adapter.OptionAdapter
import app.model.WidgetData
import app.model.WidgetOption
import aris.hacker.launcher.R
import app.plugin.WidgetGroupView
import host.WidgetChangeListener

/**
 * A widget in a corner of a widget group, made by WidgetFactory from its [widgetInfo]. The group
 * calls attach, createView, setColor, setLifecycleOwner, start, pause, resume and end; each step
 * falls through to the names the widgets override (getView, setThemeColor, bindLifecycle,
 * startAnimation/startSweep/typeText, hide/show, stop).
 */
abstract class BaseWidget(@JvmField val context: Context, @JvmField val widgetInfo: WidgetData) {
    /** The widget's descriptor under the name the widgets' option actions use. */
    val metaWidget: WidgetData get() = widgetInfo

    /**
     * Set by start() and cleared by stop(), so subclasses that override those must call super to
     * keep it in step.
     */
    var isRunning = false
    var visible = true

    /** The corner ("top_left"...) and the group the widget sits in, set by [attach]. */
    var position: String? = null
    var group: WidgetGroupView? = null

    /** Told when the user asks to change this widget (its popup's "change"). */
    @JvmField
    var changeListener: WidgetChangeListener? = null
    /**
     * Defaults to a no-op, so end works even when setOnClose was never called.
     */
    private var onClose: () -> Unit = {}

    /** Shows [getOptions] in the config dialog. */
    @JvmField
    val adapter = OptionAdapter()

    fun attach(position: String, group: WidgetGroupView) {
        this.position = position
        this.group = group
        // The lambda captures the parameters, so later writes to position or group do not redirect
        // it. Each attach replaces any listener set before.
        changeListener = WidgetChangeListener { group.observeWidget(position) }
    }

    /** What the config dialog offers: the widget's width and height in dp (kept in its configs). */
    open fun getOptions(): List<WidgetOption> = listOf(
        sizeOption("width", R.string.title_config_widget_width),
        sizeOption("height", R.string.title_config_widget_height)
    )

    private fun sizeOption(key: String, title: Int): WidgetOption {
        val configs = widgetInfo.configs
        // Falls back to 100 when configs is null or lacks the key. For configs with width 150,
        // width offers 150 and height offers 100.
        val value = if (configs?.has(key) == true) configs.getInt(key) else 100
        return WidgetOption(title, value.toString()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            // Looks configs up again at each change, and when it is null the new value is not
            // stored.
            onChange = { widgetInfo.configs?.put(key, it.toInt()) }
        }
    }

    fun setOnClose(onClose: () -> Unit) {
        this.onClose = onClose
    }

    /**
     * createView, setColor and setLifecycleOwner only forward, so a widget may override either
     * name of each pair.
     */
    open fun createView(parent: ViewGroup): View = getView(parent)

    /**
     * The default is an empty View, so a widget overriding neither name still gives the group a
     * view to add.
     */
    open fun getView(parent: ViewGroup): View = View(context)

    open fun setColor(color: Int) = setThemeColor(color)

    open fun setThemeColor(color: Int) {}

    open fun setLifecycleOwner(owner: LifecycleOwner) = bindLifecycle(owner)

    open fun bindLifecycle(lifecycleOwner: LifecycleOwner) {}

    /** Whether the animation, sweep or typing is under way: it is started only once. */
    private var started = false

    /**
     * Starts the widget's animation, sweep or typing ([callback] when it is under way) the first
     * time, then runs it.
     */
    open fun start(callback: () -> Unit) {
        // Only the first call runs the chain and hands it callback. Later calls skip the chain,
        // never invoke their callback, and only run start().
        if (!started) {
            started = true
            startAnimation(callback)
        }
        // Runs after the chain on every call, so with the default chain the callback has already
        // run when isRunning becomes true.
        start()
    }

    open fun startAnimation(callback: () -> Unit) = startSweep(callback)

    open fun startSweep(callback: () -> Unit) = typeText(callback)

    /**
     * The default chain ends by invoking callback at once. An override of any link decides when
     * callback runs.
     */
    open fun typeText(callback: () -> Unit) = callback()

    open fun start() {
        isRunning = true
    }

    open fun stop() {
        isRunning = false
    }

    /**
     * pause and hide end in stop(), while resume and show end in start {}, so resuming after the
     * first start skips the animation and only reruns start().
     */
    open fun pause() = hide()

    open fun hide() = stop()

    open fun resume() = show()

    /** Runs the widget, starting its animation first when a running group has just taken it in. */
    open fun show() = start {}

    /** The widget leaves its group: [setOnClose]'s action runs. */
    open fun end() {
        // Stops first, so a subclass's stop() work, such as unregistering a receiver, happens
        // before onClose runs.
        stop()
        onClose()
    }

    /** The share of memory in use, in percent. */
    fun memoryPercent(): Float {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        // Guards the division. For example, 4000 MB total with 1000 MB available gives 75.0.
        if (info.totalMem <= 0) return 0f
        return (info.totalMem - info.availMem) * 100f / info.totalMem
    }

    /** The share of the external storage in use, in percent; -1 when it cannot be read. */
    fun storagePercent(): Int = try {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        // Uses Long arithmetic and truncates, so 64 GB total with 16.5 GB free gives 74. StatFs
        // throws IllegalArgumentException for a path it cannot stat, and the catch returns -1.
        if (stat.totalBytes <= 0) -1
        else ((stat.totalBytes - stat.availableBytes) * 100 / stat.totalBytes).toInt()
    } catch (e: IllegalArgumentException) {
        -1
    }
}
