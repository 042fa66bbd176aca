package app.image

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import app.manager.AppInstance

object ImageLoader {
    fun load(
        url: String,
        view: ImageView,
        placeholder: Int = 0,
        listener: DrawableCallback? = null
    ) {
        // Local resources are set synchronously, and the listener is not called on this branch.
        if (url.startsWith("drawable://")) {
            view.setImageResource(getDrawableId(view.context, url))
        } else {
            var builder = Glide.with(view.context).load(url)

            listener?.let {
                builder = builder.listener(DrawableCallbackAdapter(listener))
            }

            // Glide picks the transformation matching the view's scale type.
            builder.placeholder(placeholder).into(view)
        }
    }

    fun getDrawableId(context: Context, path: String): Int {
        // Either a numeric resource id or a drawable resource name
        val resId = path.replace("drawable://", "").let {
            try {
                Integer.parseInt(it)
            } catch (e: NumberFormatException) {
                context.resources.getIdentifier(it, "drawable", context.packageName)
            }
        }
        val message = "id: $resId"
        if (DebugFlags.imageLoaderDebugEnabled) {
            Log.d("", message)
        }
        return resId
    }

    interface DrawableCallback {
        fun onSuccess(drawable: Drawable?)
        fun onError()
    }

    /**
     * Uses the application context, so the Glide request is not tied to any view or activity
     * lifecycle.
     */
    fun loadDrawable(url: String, callback: DrawableCallback?) {
        val context: Context = AppInstance.getContext()

        if (url.startsWith("drawable://")) {
            val id = getDrawableId(context, url)
            val drawable = BitmapDrawable(context.resources, BitmapFactory.decodeResource(context.resources, id))
            callback?.onSuccess(drawable)
            return
        }

        Glide.with(context).asDrawable().load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                callback?.onSuccess(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (callback != null) {
                    callback.onError()
                }
            }

            // Nothing keeps the delivered drawable, so clearing needs no release.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
