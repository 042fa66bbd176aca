/*
 * Callback for a GIF group background. Success ignores the drawable and only hides the loading
 * bar; an error also shows a short toast.
 */
package app.plugin

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast
import app.image.ImageLoader
import aris.hacker.launcher.R

/** Hides a widget group's loading bar once its GIF background (loaded into the view) is in or failed. */
class GifLoadListener(private val context: Context, private val progressBar: View) : ImageLoader.DrawableCallback {
    override fun onSuccess(drawable: Drawable?) {
        progressBar.visibility = View.GONE
    }

    override fun onError() {
        progressBar.visibility = View.GONE
        Toast.makeText(context, R.string.widget_background_load_failed, Toast.LENGTH_SHORT).show()
    }
}
