/*
 * Builds a tracking display from a background image, a C3 image and a centre image under a
 * FrameLayout root, all drawn by the layout itself rather than taken from configs. getView binds
 * the three children. setColor multiplies the colour into the background and C3 and leaves the
 * centre untinted. startAnimation makes the centre blink and turns C3 anticlockwise; both later
 * methods use the lateinit binding, so getView must run first.
 */
package app.widget

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import aris.hacker.launcher.R

import app.model.WidgetData

import aris.hacker.launcher.databinding.LayoutWidgetTrackingBinding

import androidx.viewbinding.ViewBindings

class TrackingWidget(context: Context, metaWidget: WidgetData) : BaseWidget(context, metaWidget) {
    /**
     * Set only in getView, once all three children are found.
     */
    lateinit var binding: LayoutWidgetTrackingBinding

    override fun getView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_tracking, parent, false)
        // Tracks the id being looked up so a missing child can be reported by name
        var missingId = R.id.ivTrackingBg
        // The nested checks stop at the first missing child, and missingId then names that child
        // in the exception.
        val trackingBackground = ViewBindings.findChildViewById(view, R.id.ivTrackingBg) as ImageView?
        if (trackingBackground != null) {
            missingId = R.id.ivTrackingC3
            val trackingC3 = ViewBindings.findChildViewById(view, R.id.ivTrackingC3) as ImageView?
            if (trackingC3 != null) {
                missingId = R.id.ivTrackingCenter
                val trackingCenter = ViewBindings.findChildViewById(view, R.id.ivTrackingCenter) as ImageView?
                if (trackingCenter != null) {
                    // The layout's root must be a FrameLayout, or this cast throws
                    // ClassCastException.
                    binding = LayoutWidgetTrackingBinding(view as FrameLayout, trackingBackground, trackingC3, trackingCenter)
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setColor(color: Int) {
        // MULTIPLY scales each pixel by the colour, so light areas take on the colour and dark
        // areas stay dark; this differs from the one-argument setColorFilter, which uses SRC_ATOP.
        binding.trackingBackground.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        binding.trackingC3.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }

    override fun startAnimation(callback: () -> Unit) {
        // The centre fades from invisible to opaque in 1 s and, with REVERSE, back again, so one
        // full blink cycle takes 2 s.
        val blink = AlphaAnimation(0f, 1f)
        blink.duration = 1000 // Blink duration in milliseconds
        blink.repeatCount = Animation.INFINITE // Infinite repetitions
        blink.repeatMode = Animation.REVERSE // Repeat in reverse
        blink.interpolator = LinearInterpolator() // Linear interpolation
        binding.trackingCenter.startAnimation(blink)
        // Turns C3 about its own centre, one anticlockwise revolution every 6 seconds.
        val rotate2 = RotateAnimation(
            0f,
            -360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotate2.duration = 6000 // 6 seconds for a full anticlockwise rotation
        rotate2.interpolator = LinearInterpolator()
        rotate2.repeatCount = Animation.INFINITE // Repeat indefinitely
        rotate2.repeatMode = Animation.RESTART // Restart from the beginning every time it repeats
        binding.trackingC3.startAnimation(rotate2)
        // Invoked as soon as both animations start; neither animation ever ends.
        callback()
    }
}
