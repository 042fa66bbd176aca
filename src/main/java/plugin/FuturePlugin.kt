/*
 * Builds the future monitor panel through data binding. The layout binds to the base class's
 * model, which applyColor updates with the theme colour. createView also builds a spin widget from
 * an inline JSON description and places it in a placeholder. Battery level and status are written
 * straight to two text views.
 */
package plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import aris.hacker.launcher.R
import aris.hacker.launcher.databinding.LayoutPluginFutureBinding

import app.factory.WidgetFactory
import app.meta.MetaWidget
import app.model.WidgetData

import org.json.JSONObject

class FuturePlugin (context: Context) : MonitorPluginBase(context) {
    lateinit var spinMetaWidget: MetaWidget
    lateinit var batteryStatusTv: AppCompatTextView
    lateinit var batteryTv: AppCompatTextView
    lateinit var binding: LayoutPluginFutureBinding

    override fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        // Data binding observes LiveData in binding expressions only while a lifecycle owner is
        // set, so the theme colour reaches the texts only after this runs.
        binding.lifecycleOwner = lifecycleOwner
    }

    override fun applyColor(color: Int) {
        // The theme colour goes to the view model the binding colours the texts from, and to the
        // spin widget.
        binding.viewModel?.themeColor?.value = color
        spinMetaWidget.setColor(color)
    }

    override fun start(onInvoke: () -> Unit) {
        // The base start runs first, and only then does the spin widget start, with an empty
        // completion callback.
        super.start(onInvoke)
        spinMetaWidget.start {}
    }

    override fun createView(parent: ViewGroup): View {
        binding = DataBindingUtil.inflate<LayoutPluginFutureBinding>(
            LayoutInflater.from(context),
            R.layout.layout_plugin_future,
            parent,
            false
        )
        binding.setViewModel(model)
        batteryStatusTv = binding.statusBatteryStatusTv
        batteryTv = binding.statusBatteryTv

        val widgetData = WidgetData(
            JSONObject(
                """{
            "id":12,
            "preview":"drawable://preview_meta_spin4",
            "configs":{
            "drawableBaseLayer":"drawable://widget_future_foreground",
            "drawableBackground":"drawable://widget_future_background2",
            "width":100, "height":100
            }
  }""".trimIndent()
            )
        )
        // The !! throws if the factory returns null for this data, so createView fails instead of
        // leaving the widget unset.
        spinMetaWidget = WidgetFactory.create(context, widgetData)!!
        binding.spinBatteryPlaceHolder.apply {
            val view = spinMetaWidget.createView(this)
            // Clearing the placeholder first means that only the new widget view remains, even if
            // the placeholder already held children.
            removeAllViews()
            addView(view)
        }
        return binding.root
    }

    override fun setBattery(level: Int) {
        batteryTv.text = level.toString()
    }

    override fun setBatteryStatus(status: String) {
        batteryStatusTv.text = status
    }

    class BatteryViewModel : ViewModel() {
        val batteryLevel: MutableLiveData<Int> = MutableLiveData(-1)
    }
}
