/*
 * Shows the battery state by registering for the sticky ACTION_BATTERY_CHANGED broadcast while
 * running and unregistering on stop. Level and scale become a percent that drives the main ring,
 * the number, the line and the four small rings. The status, temperature and plug extras fill the
 * caption and the plug icon. getView must run before bindLifecycle, start or any broadcast, since
 * they all use the lateinit binding.
 */
package app.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.WidgetData
import app.ui2.ProgressPanelBindingImpl
import aris.hacker.launcher.R
import aris.hacker.launcher.view.progress.LineProgressView

/**
 * The battery: its level in the main ring, the number and the line, the four small rings as four
 * cells of a quarter each, the status and temperature under it, the plug icon while plugged in.
 * Colours come through the layout's data binding ([ProgressPanelBindingImpl]) from [Model].
 */
class BatteryWidget(context: Context, data: WidgetData) : BaseWidget(context, data) {
    /** The colour the binding reads. */
    class Model : ViewModel() {
        @JvmField
        val themeColor = MutableLiveData<Int>()
    }

    /**
     * Created with the widget rather than through a ViewModelProvider, so it lives exactly as long
     * as this widget object.
     */
    private val model = Model()
    private lateinit var binding: ProgressPanelBindingImpl
    /**
     * Guards registering and unregistering, so repeated start or stop calls neither register twice
     * nor unregister an absent receiver, which throws.
     */
    private var registered = false
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = show(intent)
    }

    override fun getView(parent: ViewGroup): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_widget_battery, parent, false)
        binding.setViewModel(model)
        return binding.root
    }

    override fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        binding.lifecycleOwner = lifecycleOwner
    }

    override fun setThemeColor(color: Int) {
        model.themeColor.value = color
    }

    override fun start() {
        super.start()
        if (registered) return
        registered = true
        // registerReceiver returns the sticky intent already broadcast, so the current level shows
        // at once instead of at the next change. Null means none is known yet.
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let { show(it) }
    }

    override fun stop() {
        super.stop()
        if (!registered) return
        registered = false
        context.unregisterReceiver(receiver)
    }

    private fun show(intent: Intent) {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // Missing extras default to -1, so an incomplete intent leaves the views as they were.
        if (level < 0 || scale <= 0) return
        // Integer percent, truncated: level 37 on scale 50 gives 74.
        val percent = level * 100 / scale
        binding.mainRing.setPercent(percent)
        binding.valueText.text = percent.toString()
        LineProgressView.updateProgress(binding.lineProgress, percent)
        listOf(binding.ring1, binding.ring2, binding.ring3, binding.ring4).forEachIndexed { cell, ring ->
            ring.setPercent(((percent - cell * 25) * 4).coerceIn(0, 100))
        }
        // Only BATTERY_STATUS_CHARGING counts as charging; full, not charging and unknown all show
        // the discharging text.
        val charging = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING
        // EXTRA_TEMPERATURE is in tenths of a degree, so 315 shows as 31.5°C. format uses the
        // default locale, which may print a decimal comma.
        binding.captionText.text = "%s %.1f°C".format(
            context.getString(if (charging) R.string.battery_charging else R.string.battery_discharging),
            intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f
        )
        // EXTRA_PLUGGED is 0 on battery and a plug type otherwise. INVISIBLE keeps the icon's
        // space, so the row does not shift.
        binding.leftIcon.visibility =
            if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) View.VISIBLE else View.INVISIBLE
    }
}
