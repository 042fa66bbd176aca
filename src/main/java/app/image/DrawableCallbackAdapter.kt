package app.image

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Forwards a loaded resource to callback.onSuccess and a failure to callback.onError, unchanged;
 * Glide still shows the result itself.
 */
class DrawableCallbackAdapter(private val callback: ImageLoader.DrawableCallback) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean {
        callback.onSuccess(resource)
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        callback.onError()
        return false
    }
}
