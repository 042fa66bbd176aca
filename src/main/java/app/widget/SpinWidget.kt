/*
 * Builds a three-layer spinning widget from a background, a base image and a top image, each
 * loaded from a drawable reference in the widget's configs. getView inflates the layout, checks
 * each required child, fills binding and loads the images. setColor and startAnimation both read
 * binding, so getView must run first or the lateinit access throws. The base layer turns clockwise
 * once per 8 s and the top layer anticlockwise once per 6.5 s, both forever, so the two layers
 * drift against each other.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

import aris.hacker.launcher.R

import app.image.ImageLoader
import app.model.WidgetData
import androidx.viewbinding.ViewBindings

import aris.hacker.launcher.databinding.LayoutWidgetSpinBinding

class SpinWidget(context: Context, metaWidget: WidgetData) : BaseWidget(context, metaWidget) {
    /**
     * Each image key falls back to an empty string when configs is null or lacks the key; values
     * are read once at construction, so later config edits do not reach this instance.
     */
    val baseLayer = if (metaWidget.configs?.has("drawableBaseLayer") == true) metaWidget.configs.getString("drawableBaseLayer") else ""
    val topLayer = if (metaWidget.configs?.has("drawableTopLayer") == true) metaWidget.configs.getString("drawableTopLayer") else ""
    val backgroundImage = if (metaWidget.configs?.has("drawableBackground") == true) metaWidget.configs.getString("drawableBackground") else ""
    /**
     * Defaults to true, so tinting stays on unless the config explicitly stores false.
     */
    val shouldApplyColor = if (metaWidget.configs?.has("shouldApplyColor") == true) metaWidget.configs.getBoolean("shouldApplyColor") else true
    /**
     * Assigned only in getView, after all three children are found.
     */
    lateinit var binding: LayoutWidgetSpinBinding

    override fun getView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_spin, parent, false)
        // Tracks the id being looked up so a missing child can be reported by name
        var missingId = R.id.spin_background
        // The nested checks stop at the first missing child, and missingId still holds that
        // child's id; if only the base layer is absent, the message names spin_base_layer even
        // though the background was found.
        val spinBackground = ViewBindings.findChildViewById(view, R.id.spin_background) as ImageView?
        if (spinBackground != null) {
            missingId = R.id.spin_base_layer
            val spinBaseLayer = ViewBindings.findChildViewById(view, R.id.spin_base_layer) as ImageView?
            if (spinBaseLayer != null) {
                missingId = R.id.spin_top_layer
                val spinTopLayer = ViewBindings.findChildViewById(view, R.id.spin_top_layer) as ImageView?
                if (spinTopLayer != null) {
                    // The layout's root must be a RelativeLayout, or this cast throws
                    // ClassCastException.
                    binding = LayoutWidgetSpinBinding(view as RelativeLayout, spinBackground, spinBaseLayer, spinTopLayer)
                    ImageLoader.load(baseLayer, binding.spinBaseLayer)
                    ImageLoader.load(topLayer, binding.spinTopLayer)
                    ImageLoader.load(backgroundImage, binding.spinBackground)
                    return binding.root
                }
            }
        }
        // Reached only when a child is missing; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setColor(color: Int) {
        // With shouldApplyColor false, the call does nothing and the layers keep the colours they
        // were loaded with.
        if (shouldApplyColor) {
            binding.spinBaseLayer.setColorFilter(color)
            binding.spinTopLayer.setColorFilter(color)
            binding.spinBackground.setColorFilter(color)
        }
    }

    override fun startAnimation(callback: () -> Unit) {
        // The pivot is 0.5 of the view's own width and height, so the layer turns about its
        // centre.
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
        binding.spinBaseLayer.startAnimation(rotate1)
        val rotate2 = RotateAnimation(
            0f,
            -360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotate2.duration = 6500 // 6.5 seconds for a full anticlockwise rotation
        rotate2.interpolator = LinearInterpolator()
        rotate2.repeatCount = Animation.INFINITE // Repeat indefinitely
        rotate2.repeatMode = Animation.RESTART // Restart from the beginning every time it repeats
        binding.spinTopLayer.startAnimation(rotate2)
        // The callback runs right after both animations start, not when they finish; the infinite
        // animations never finish.
        callback()
    }
}
