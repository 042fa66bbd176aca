/*
 * Builds a two-image widget from the widget's JSON config. The constructor reads two image URLs
 * and a tint flag. createView inflates the layout, binds both image views into HeaderViews and
 * loads the URLs through ImageLoader. setColor tints both images when the flag allows, and it uses
 * the binding that createView sets, so createView must run first.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import aris.hacker.launcher.R

import app.ui2.HeaderViews
import app.image.ImageLoader
import model.WidgetData
import androidx.viewbinding.ViewBindings

class ClickableImageWidget(context: Context, metaWidget: WidgetData) : BaseWidget(context, metaWidget) {
    private val clickableDrawable : String
    private val baseDrawable : String
    private val applyColor : Boolean
    private lateinit var binding : HeaderViews

    init {
        // The config must be present, because `!!` throws on null; missing keys fall back to empty
        // URLs with tinting on.
        val json = metaWidget.config!!
        this.clickableDrawable = if(json.has("clickableDrawableUrl")) json.getString("clickableDrawableUrl") else ""
        this.baseDrawable = if(json.has("baseDrawableUrl")) json.getString("baseDrawableUrl") else ""
        this.applyColor = if(json.has("shouldApplyColor")) json.getBoolean("shouldApplyColor") else true
    }
    override fun setColor(color: Int) {
        // When shouldApplyColor is false, both images keep their loaded colors.
        if(applyColor) {
            binding.rightIcon.setColorFilter(color)
            binding.leftIcon.setColorFilter(color)
        }
    }

    override fun createView(rootView: ViewGroup): View {
        // 寻找布局
        val view = LayoutInflater.from(context).inflate(R.layout.layout_meta_widget_clickable_image,rootView,false)
        val leftIcon = ViewBindings.findChildViewById(view, R.id.clickable_base) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.clickable_base))
        val rightIcon = ViewBindings.findChildViewById(view, R.id.clickable_image) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.clickable_image))
        binding = HeaderViews(view as RelativeLayout, leftIcon, rightIcon)
        // The base image loads only when it has a URL, but the clickable image is always handed to
        // ImageLoader, even with an empty string.
        if (baseDrawable.isNotEmpty())
            ImageLoader.load(baseDrawable,binding.leftIcon)
        ImageLoader.load(clickableDrawable,binding.rightIcon)
        return binding.root
    }
}
