package app.location

import android.graphics.drawable.Drawable
import app.image.ImageLoader

class DrawableLoadCallback(val owner: LocationOverlay) : ImageLoader.DrawableCallback {

    /**
     * Load failures are ignored, so loaded stays false and the loading layer stays visible.
     */
    override fun onError() {
    }

    override fun onSuccess(drawable: Drawable?) {
        LocationOverlay.revealLocation(owner, owner.locationText, drawable)
    }

    // Does nothing; used as the default end action of the reveal animation.
    object NoopAction : () -> Unit {
        override fun invoke() {
        }
    }
}
