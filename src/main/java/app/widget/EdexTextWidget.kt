/*
 * Shows a fixed panel of labeled device facts: year, date, storage use, app version, build ID,
 * Android version and build display string. createView inflates the layout, looks up fourteen text
 * views, wraps them in an EdexTextBinding and fills the value views once; nothing in this class
 * updates them later. setColor tints the labels with the full color and the values with the same
 * color at alpha 153, and it needs the binding from createView.
 */
package app.widget

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import aris.hacker.launcher.R

import databinding.EdexTextBinding
import androidx.core.graphics.ColorUtils
import model.WidgetData
import androidx.viewbinding.ViewBindings
import app.ads.AppHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EdexTextWidget(context: Context, data: WidgetData): BaseWidget(context,data) {

    private lateinit var binding: EdexTextBinding

    override fun setColor(color: Int) {
        // An alpha of 153 out of 255 is about 60% opacity, so 0xFF00FF00 becomes 0x9900FF00.
        // yearTv counts as a value and dateTv as a label.
        val color153 = ColorUtils.setAlphaComponent(color, 153)
        binding.yearTv.setTextColor(color153)
        binding.dateTv.setTextColor(color)
        binding.powerValTv.setTextColor(color153)
        binding.powerLbTv.setTextColor(color)
        binding.storageValTv.setTextColor(color153)
        binding.storageLbTv.setTextColor(color)
        binding.verValTv.setTextColor(color153)
        binding.verLbTv.setTextColor(color)
        binding.sysValTv.setTextColor(color153)
        binding.sysLbTv.setTextColor(color)
        binding.codeValTv.setTextColor(color153)
        binding.codeLbTv.setTextColor(color)
        binding.androidValTv.setTextColor(color153)
        binding.androidLbTv.setTextColor(color)
    }

    override fun createView(rootView: ViewGroup): View {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_widget_edex_text,rootView,false)
        // Looks up a child view; a missing one fails with its resource name.
        fun find(id: Int): AppCompatTextView = ViewBindings.findChildViewById(v, id) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
        val androidLbTv = find(R.id.androidLbTv)
        val androidValTv = find(R.id.androidValTv)
        val codeLbTv = find(R.id.codeLbTv)
        val codeValTv = find(R.id.codeValTv)
        val dateTv = find(R.id.dateTv)
        val powerLbTv = find(R.id.powerLbTv)
        val powerValTv = find(R.id.powerValTv)
        val storageLbTv = find(R.id.storageLbTv)
        val storageValTv = find(R.id.storageValTv)
        val sysLbTv = find(R.id.sysLbTv)
        val sysValTv = find(R.id.sysValTv)
        val verLbTv = find(R.id.verLbTv)
        val verValTv = find(R.id.verValTv)
        val yearTv = find(R.id.yearTv)
        // The cast requires the layout root to be a LinearLayout. The arguments must follow the
        // order of EdexTextBinding's constructor.
        binding = EdexTextBinding(v as LinearLayout, androidLbTv, androidValTv, codeLbTv, codeValTv, dateTv,
            powerLbTv, powerValTv, storageLbTv, storageValTv, sysLbTv, sysValTv, verLbTv, verValTv, yearTv)
        // The time is read once at creation, so the year and date stay as they were when the view
        // was built.
        val time = Date()
        binding.yearTv.text = SimpleDateFormat("yyyy", Locale.ENGLISH).format(time)
        binding.dateTv.text = SimpleDateFormat("MMM dd", Locale.ENGLISH).format(time)
        val rate = storagePercent()
        // A negative storagePercent result shows as "NA"; otherwise 42, for example, shows as
        // "42%".
        binding.storageValTv.text = if (rate<0) "NA" else "$rate%"
        // The text takes whatever value the holder has at this moment, and later changes are not
        // reflected.
        binding.verValTv.text = AppHelper.appVersionName.value
        // Build.ID and Build.DISPLAY are the platform's build identifiers.
        binding.sysValTv.text = Build.ID
        binding.androidValTv.text = AppHelper.androidVersionName.value
        binding.codeValTv.text = Build.DISPLAY
        return v
    }
}
