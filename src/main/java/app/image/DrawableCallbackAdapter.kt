package app.image

import android.graphics.drawable.Drawable
import l4.f_2

/**
 * Forwards a to callback.onSuccess and b to callback.onError, unchanged.
 */
class DrawableCallbackAdapter(private val callback: ImageLoader.DrawableCallback) : f_2<Drawable> {
    override fun a(resource: Drawable?) {
        callback.onSuccess(resource)
    }

    override fun b() {
        callback.onError()
    }
}
