package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView

import com.bumptech.glide.m_2

import d4.i_2
import d4.j_2
import d4.o_2

import m4.d_2

import p4.l_2

import app.manager.AppInstance

object ImageLoader {
    fun loadImage(
        url: String,
        view: ImageView,
        placeholder: Int = 0,
        callback: DrawableCallback? = null
    ) {
        if (url.startsWith("drawable://")) {
            view.setImageResource(getDrawableId(view.context, url))
        } else {
            val requestManager = com.bumptech.glide.b_2.e(view.context)
            var builder = m_2<Drawable>(requestManager.a, requestManager, Drawable::class.java, requestManager.b)
                .v(url)

            callback?.let {
                builder.q(DrawableCallbackAdapter(callback))
            }

            builder = builder.h(placeholder)
            l_2.a()

            // Pick the transformation matching the view's scale type
            val options = if (!l4.a_2.e(builder.a, 2048)
                && builder.n
                && view.scaleType != null
            ) {
                when (view.scaleType) {
                    ImageView.ScaleType.CENTER_CROP -> {
                        // Each branch works on a clone, so builder itself keeps no transformation
                        // and is still passed with options below.
                        builder
                            .clone()
                            .f(j_2.c, d4.h_2())
                    }

                    ImageView.ScaleType.FIT_END, ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER -> {
                        builder
                            .clone()
                            .f(j_2.a, o_2())
                            .apply {
                                y = true
                            }
                    }

                    ImageView.ScaleType.CENTER_INSIDE -> {
                        builder
                            .clone()
                            .f(j_2.b, i_2())
                            .apply {
                                y = true
                            }
                    }

                    // FIT_XY takes the same arguments as CENTER_INSIDE.
                    ImageView.ScaleType.FIT_XY -> {
                        builder
                            .clone()
                            .f(j_2.b, i_2())
                            .apply {
                                y = true
                            }
                    }

                    else -> {
                        builder
                    }
                }
            } else {
                builder
            }

            // The target type follows the requested transcode class
            val transcodeClass = builder.C
            // Bitmap must match exactly; any Drawable subclass is accepted; other classes throw.
            val viewTarget = if (Bitmap::class.java == transcodeClass) {
                m4.b_2(view)
            } else if (Drawable::class.java.isAssignableFrom(transcodeClass)) {
                d_2(view)
            } else {
                throw IllegalArgumentException("Unhandled class: " + transcodeClass +
                        ", try .as*(Class).transcode(ResourceTranscoder)")
            }
            builder.u(viewTarget, options)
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
     * Calls back with the loaded drawable; a null callback still runs the load.
     */
    fun loadDrawable(url: String, callback: DrawableCallback?) {
        // Application context, so the load is not bound to any view or activity lifecycle.
        val context: Context = AppInstance.getContext()

        if (url.startsWith("drawable://")) {
            val id = getDrawableId(context, url)
            // decodeResource returns null when the resource can't be decoded as a bitmap; the
            // BitmapDrawable then wraps null.
            val drawable = BitmapDrawable(context.resources, BitmapFactory.decodeResource(context.resources, id))
            // Called synchronously on the caller's thread, before returning.
            callback?.onSuccess(drawable)
            return
        }

        val requestManager = com.bumptech.glide.b_2.e(context)
        val builder = m_2<Drawable>(requestManager.a, requestManager, Drawable::class.java, requestManager.b)
            .v(url)

        builder.u(object : m4.c_2<Drawable>() {
            override fun a(resource: Drawable?) {
                callback?.onSuccess(resource)
            }

            // With a null callback the error is dropped silently.
            override fun d(errorDrawable: Drawable?) {
                if (callback != null) {
                    callback.onError()
                }
            }

            // No placeholder is shown, so nothing to do here.
            override fun g(placeholder: Drawable?) {}
        }, builder)
    }
}
