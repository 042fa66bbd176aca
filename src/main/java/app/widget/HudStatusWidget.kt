/*
 * Shows a ring gauge with a number for battery, memory or storage, chosen by the config "type" (0,
 * 1 or 2; default 0). createView inflates the layout, binds four child views and picks background
 * images per type. For memory and storage it also fills the ring once from memoryPercent or
 * storagePercent. Battery (type 0) gets its value only later through setProgress, which ignores
 * the other types. setColor tints the ring, the value and both backgrounds, and like setProgress
 * it needs createView to have run.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import aris.hacker.launcher.R

import aris.hacker.launcher.view.progress.RingProgressView

import databinding.HudStatusBinding
import model.WidgetData
import androidx.viewbinding.ViewBindings

class HudStatusWidget(context: Context, metaWidget: WidgetData) : ConfigurableWidget(context, metaWidget) {
    override fun setColor(color: Int) {
        binding.hudStatusRingView.setThemeColor(color)
        binding.hudStatusValueTv.setTextColor(color)
        binding.hudStatusBackground.setColorFilter(color)
        binding.hudStatusBackgroundRight.setColorFilter(color)
    }
    /**
     * The value defaults to 0 when the config or the key is missing. Any value other than 0 to 2
     * keeps the layout's own backgrounds and sets no value.
     */
    private val type : Int = metaWidget.config?.run {
        if(has("type"))
            getInt("type")
        else
            0
    }?:0
    private lateinit var binding: HudStatusBinding
    override fun setProgress(progress: Int) {
        if(type == 0) {
            binding.hudStatusRingView.setPercent(progress)
            // For example, progress 75 sets the ring to 75 and the text to "75".
            binding.hudStatusValueTv.text = "$progress"
        }
    }

    override fun createView(rootView: ViewGroup): View {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_widget_hud_status,rootView,false)
        // The cast requires the layout root to be a LinearLayout.
        val layout = v as LinearLayout
        // Builds the error for a child view missing from the layout.
        fun missing(id: Int) = NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
        val background = ViewBindings.findChildViewById(v, R.id.hud_status_background) as ImageView?
            ?: throw missing(R.id.hud_status_background)
        val backgroundRight = ViewBindings.findChildViewById(v, R.id.hud_status_background_right) as ImageView?
            ?: throw missing(R.id.hud_status_background_right)
        val ringView = ViewBindings.findChildViewById(v, R.id.hud_status_ringView) as RingProgressView?
            ?: throw missing(R.id.hud_status_ringView)
        val valueTv = ViewBindings.findChildViewById(v, R.id.hud_status_value_tv) as AppCompatTextView?
            ?: throw missing(R.id.hud_status_value_tv)
        binding = HudStatusBinding(layout, background, backgroundRight, ringView, valueTv)
        when(type){
            0 -> {
                binding.hudStatusBackground.setImageResource(R.drawable.bg_element_battery_left)
                binding.hudStatusBackgroundRight.setImageResource(R.drawable.bg_element_battery_right)
            }
            1 -> {
                binding.hudStatusBackground.setImageResource(R.drawable.bg_element_memory_left)
                binding.hudStatusBackgroundRight.setImageResource(R.drawable.bg_element_memory_right)
                // memoryPercent is converted with toInt, and that one value feeds both the ring
                // and the text.
                val precent = memoryPercent().toInt()
                binding.hudStatusRingView.setPercent(precent)
                binding.hudStatusValueTv.text = "$precent"
            }
            2 -> {
                binding.hudStatusBackground.setImageResource(R.drawable.bg_element_storage_left)
                binding.hudStatusBackgroundRight.setImageResource(R.drawable.bg_element_storage_right)
                val rate = storagePercent()
                // The same rate drives the ring and the text, so a rate of 42 shows the ring at 42
                // and the text "42".
                binding.hudStatusRingView.setPercent(rate)
                binding.hudStatusValueTv.text = "$rate"
            }
        }
        return binding.root
    }
}
