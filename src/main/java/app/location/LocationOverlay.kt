/*
 * Inflates the location layout without attaching it, and runs its reveal. revealLocation marks the
 * overlay loaded, loads a beep, flies the image in while fading out the loading layer, and 500 ms
 * later runs ShowTextAction. That action blinks the icon through blinkIcon and starts the pulse
 * loop through the shared handler and pulseInterval.
 */
package app.location

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import aris.hacker.launcher.R

class LocationOverlay(
    internal val context: Context,
    parent: ViewGroup?
) {

    internal var locationText = "UNKNOWN"

    /**
     * Shared with PulseRunnable, which re-posts itself only while this is non-null, so setting it
     * to null ends that loop.
     */
    internal var handler: Handler? = Handler()

    /**
     * Milliseconds between pulse posts; ShowTextAction replaces the default 500 with the ripple's
     * pulse duration.
     */
    internal var pulseInterval: Long = 500

    internal val pulseRunnable = PulseRunnable(this)

    internal val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_location, parent, false)

    var loaded = false

    internal fun blinkIcon() {
        val locationIcon = rootView.findViewById<View>(R.id.icon_location)
        locationIcon.visibility = View.VISIBLE
        AlphaAnimation(0.0f, 1.0f)
            .apply {
                duration = 600
                // The fade from invisible to opaque restarts every 600 ms with no end, so the icon
                // keeps blinking until its animation is cleared.
                repeatCount = Animation.INFINITE
                repeatMode = Animation.RESTART
                interpolator = AccelerateInterpolator()
            }
            .let {
                locationIcon.startAnimation(it)
            }
    }

    companion object {

        @JvmStatic
        fun revealLocation(
            owner: LocationOverlay,
            text: String,
            drawable: Drawable?
        ) {
            owner.loaded = true

            // SoundPool.Builder exists only from API 21, so earlier releases fall back to the
            // deprecated constructor.
            val player =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    SoundPool.Builder()
                        .setMaxStreams(10)
                        .setAudioAttributes(
                            AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .build()
                        )
                        .build()
                } else {
                    @Suppress("DEPRECATION")
                    SoundPool(10, AudioManager.STREAM_MUSIC, 1)
                }

            player.setOnLoadCompleteListener(QuietSoundListener(owner))
            player.load(owner.context, R.raw.beep, 1)

            val rootView = owner.rootView
            rootView.findViewById<ImageView>(R.id.location_view)
                .apply {
                    setImageDrawable(drawable)
                    // Starting 600 px right and down at 2.5x scale, the image glides back to its
                    // laid-out place during the 800 ms animation below.
                    translationX = 600.0f
                    translationY = 600.0f
                    scaleX = 2.5F
                    scaleY = 2.5F
                }

            rootView.findViewById<View>(R.id.layout_loading)
                .animate()
                .alpha(0.0f)
                .setDuration(250)
                .start()

            val showText = ShowTextAction(
                owner = owner,
                agentName = text
            )

            rootView.findViewById<ImageView>(R.id.location_view)
                .animate()
                .setInterpolator(DecelerateInterpolator())
                .setDuration(800)
                .setListener(RevealEndListener())
                .translationX(0.0f)
                .translationY(0.0f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .start()

            // The text stage starts 500 ms after the reveal begins, before the 800 ms image
            // animation has finished.
            Handler(Looper.getMainLooper()).postDelayed({ showText() }, 500)
        }
    }
}
