/*
 * Shows a circular status gauge for battery, memory or storage, chosen by the integer type config,
 * over a rotating background image. getView binds four children, loads the background and sets the
 * label. Memory and storage values are filled once at bind time, while battery values arrive later
 * through setProgress, which ignores calls for other types. getOptions adds editors for the
 * background and type that write back into configs, which this instance read only when it was
 * constructed. getView must run before setColor, startAnimation or setProgress, since all three
 * use the lateinit binding.
 */
package app.widget

import android.content.Context
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import aris.hacker.launcher.R

import aris.hacker.launcher.view.progress.RingProgressView

import app.image.DebugFlags
import app.image.ImageLoader

import app.model.WidgetData
import app.model.WidgetOption

import aris.hacker.launcher.databinding.LayoutWidgetStatusCircleBinding

import androidx.viewbinding.ViewBindings

class StatusCircleWidget(context: Context, metaWidget: WidgetData) :
    ConfigurableWidget(context, metaWidget) {
    /**
     * Defaults are an empty string and type 0 when configs is null or lacks the key.
     */
    val backgroundUrl = if (metaWidget.configs?.has("backgroundUrl") == true) metaWidget.configs.getString("backgroundUrl") else ""
    /**
     * Selects the branch in getView and indexes types in getOptions: 0 battery, 1 memory, 2
     * storage.
     */
    val type = if (metaWidget.configs?.has("type") == true) metaWidget.configs.getInt("type") else 0
    lateinit var binding: LayoutWidgetStatusCircleBinding
    /**
     * Applies the same colour to the background, ring and both text views, with no config switch
     * to turn tinting off.
     */
    override fun setColor(color: Int) {
        (binding.background as ImageView).setColorFilter(color)
        (binding.ringProgress as RingProgressView).setThemeColor(color)
        (binding.statusLabel as AppCompatTextView).setTextColor(color)
        (binding.statusValue as AppCompatTextView).setTextColor(color)
    }

    /**
     * Only the background rotates, clockwise, once every 8 seconds and forever; the ring and the
     * texts stay still, and the callback runs immediately after the animation starts.
     */
    override fun startAnimation(callback: () -> Unit) {
        val rotate1 = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotate1.duration = 8000 // 8 seconds for a full clockwise rotation
        rotate1.interpolator = LinearInterpolator()
        rotate1.repeatCount = Animation.INFINITE // Repeat indefinitely
        rotate1.repeatMode = Animation.RESTART // Restart from the beginning every time it repeats
        (binding.background as ImageView).startAnimation(rotate1)
        callback()
    }

    override fun getOptions(): List<WidgetOption> {
        // Copies the parent's options into a mutable list so the two options built here can be
        // appended after them.
        val base = ArrayList(super.getOptions())
        // Fixed choices offered for the background; whichever is picked is stored verbatim as
        // backgroundUrl.
        val ids = arrayOf(
            "drawable://2131230850",
            "drawable://2131231157",
            "drawable://2131231148"
        )
        val backgroundOption =
            WidgetOption(R.string.title_config_widget_background, backgroundUrl).apply {
                inputType = InputType.TYPE_CLASS_NUMBER
                values = ids
                // Writes the picked value into configs only; this instance keeps the backgroundUrl
                // it read at construction.
                onChange = {
                    metaWidget.configs?.put("backgroundUrl", it)
                    Unit
                }
            }
        val types = arrayOf("battery", "memory", "storage")
        val typeOption =
            WidgetOption(
                R.string.title_config_status_circle_widget_type, types[type]
            ).apply {
                inputType = InputType.TYPE_CLASS_NUMBER
                values = types
                // Stores the position of the chosen name, so picking storage saves 2; a name not
                // in types would save -1 from indexOf.
                onChange = {
                    metaWidget.configs?.put("type", types.indexOf(it))
                    Unit
                }
            }
        // Parent options come first, followed by background and then type.
        base.addAll(listOf(backgroundOption, typeOption))
        return base
    }

    override fun getView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_widget_status_circle, parent, false)
        // Tracks the id being looked up so a missing child can be reported by name
        var missingId = R.id.background
        // Same nested lookup as the other widgets: missingId ends up naming the first child that
        // was not found.
        val background = ViewBindings.findChildViewById(view, R.id.background) as ImageView?
        if (background != null) {
            missingId = R.id.ringProgressView
            val ringProgressView = ViewBindings.findChildViewById(view, R.id.ringProgressView) as RingProgressView?
            if (ringProgressView != null) {
                missingId = R.id.statusLabelTv
                val statusLabelTv = ViewBindings.findChildViewById(view, R.id.statusLabelTv) as AppCompatTextView?
                if (statusLabelTv != null) {
                    missingId = R.id.statusValueTv
                    val statusValueTv = ViewBindings.findChildViewById(view, R.id.statusValueTv) as AppCompatTextView?
                    if (statusValueTv != null) {
                        binding = LayoutWidgetStatusCircleBinding(
                            view as RelativeLayout, background, ringProgressView, statusLabelTv, statusValueTv
                        )
                        val message = "backgroundUrl: $backgroundUrl"
                        // The background reference is logged only when DebugFlags.enabled is set.
                        if (DebugFlags.enabled) {
                            Log.d("StatusCircleWidget", message)
                        }
                        ImageLoader.load(backgroundUrl, binding.background as ImageView)
                        // A type other than 0, 1 or 2 matches no branch, so the label and value
                        // keep whatever the layout defines.
                        when (type) {
                            // Battery leaves the value text untouched here; setProgress fills it
                            // and the ring later.
                            0 -> {
                                (binding.statusLabel as AppCompatTextView).text = "BATTERY"
                            }

                            1 -> {
                                (binding.statusLabel as AppCompatTextView).text = "MEMORY"
                                // toInt drops any fractional part before display; for example,
                                // 63.8 shows as 63.
                                binding.statusValue.text = memoryPercent().toInt().toString()
                            }

                            2 -> {
                                (binding.statusLabel as AppCompatTextView).text = "STORAGE"
                                // The storage value is shown as returned, without the toInt step
                                // used for memory.
                                binding.statusValue.text = storagePercent().toString()
                            }
                        }
                        return binding.root as RelativeLayout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Only type 0 accepts pushed values: value sets both the number text and the ring percent, and
     * memory and storage ignore the call.
     */
    override fun setProgress(value: Int) {
        if (type == 0) {
            (binding.statusValue as AppCompatTextView).text = value.toString()
            (binding.ringProgress as RingProgressView).setPercent(value)
        }

    }
}
