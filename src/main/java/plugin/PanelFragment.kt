/*
 * Inflates the panel, binds its three rows and colours them with the theme. The battery and memory
 * feeds go through one shared show step, which animates a number and its bar only when the percent
 * changes. binding is set in createView, so createView must run before setThemeColor, onStart or
 * any feed. On start, a MemoryUpdateAction is queued on the memory row's view.
 */
package plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import aris.hacker.launcher.R
import aris.hacker.launcher.view.NumberAnimTextView
import aris.hacker.launcher.view.progress.LineProgressView

/**
 * The battery, memory and storage panel ([R.layout.layout_plugin_panel]). Battery follows the
 * battery feed; on start the memory row is filled, then the storage row ([MemoryUpdateAction],
 * [MemoryStorageAction]), and memory follows the memory feed after that.
 */
class PanelFragment(context: Context) : MonitorPluginBase(context) {
    /**
     * Only createView sets this; any earlier use throws UninitializedPropertyAccessException.
     */
    lateinit var binding: Binding

    /** The panel's views, by their ids. */
    class Binding(val root: View) {
        val viewGroupBattery: View = root.findViewById(R.id.viewGroupBattery)
        val batteryText: TextView = root.findViewById(R.id.batteryText)
        val batteryNumber: NumberAnimTextView = root.findViewById(R.id.batteryNumber)
        val batteryProgress: LineProgressView = root.findViewById(R.id.batteryProgress)
        val viewGroupMemory: View = root.findViewById(R.id.viewGroupMemory)
        val memoryText: TextView = root.findViewById(R.id.memoryText)
        val memoryNumber: NumberAnimTextView = root.findViewById(R.id.memoryNumber)
        val memoryProgress: LineProgressView = root.findViewById(R.id.memoryProgress)
        val viewGroupStorage: View = root.findViewById(R.id.viewGroupStorage)
        val storageText: TextView = root.findViewById(R.id.storageText)
        val storageNumber: NumberAnimTextView = root.findViewById(R.id.storageNumber)
        val storageProgress: LineProgressView = root.findViewById(R.id.storageProgress)
    }

    override fun createView(parent: ViewGroup): View {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_plugin_panel, parent, false)
        binding = Binding(root)
        // Each number view gets "%" as its suffix once, here, so the feeds pass bare digits.
        for (number in listOf(binding.batteryNumber, binding.memoryNumber, binding.storageNumber)) {
            number.suffix = "%"
        }
        return root
    }

    override fun setThemeColor(themeColor: Int) {
        with(binding) {
            for (text in listOf(batteryText, batteryNumber, memoryText, memoryNumber, storageText, storageNumber)) {
                text.setTextColor(themeColor)
            }
            for (line in listOf(batteryProgress, memoryProgress, storageProgress)) {
                line.setColor(themeColor)
            }
        }
    }

    override fun onStart() {
        // The action is deferred through attachAction, so it runs on the main thread after the
        // work already queued for the view.
        attachAction(binding.viewGroupMemory, MemoryUpdateAction(this))
    }

    override fun setBatteryPercent(percent: Int) {
        show(binding.batteryNumber, binding.batteryProgress, percent)
    }

    override fun setRamPercent(percent: Int) {
        show(binding.memoryNumber, binding.memoryProgress, percent)
    }

    private fun show(number: NumberAnimTextView, line: LineProgressView, percent: Int) {
        // This compares against the number's current end value as text. A repeated 80 from the
        // feed is skipped, so neither the number nor the line animates again.
        if (number.endNumber == percent.toString()) return
        number.setNumberString(percent.toString())
        // The bar moves through LineProgressView's static helper, using the same percent the
        // number shows.
        LineProgressView.updateProgress(line, percent)
    }

    companion object {
        /** Runs [action] once [view] is attached and laid out, after what is queued before it. */
        @JvmStatic
        fun attachAction(view: View, action: () -> Unit) {
            view.post(action)
        }
    }
}
