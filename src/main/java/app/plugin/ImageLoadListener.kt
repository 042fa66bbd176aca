/*
 * Callback for a still group background; unlike GifLoadListener, it sets the loaded drawable
 * itself. The bar is hidden in both outcomes, so it never stays visible after a load ends.
 */
package app.plugin

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.image.ImageLoader
import aris.hacker.launcher.R

/** Shows a widget group's loaded background and hides its loading bar; a failed load says so. */
class ImageLoadListener(
    private val progressBar: View,
    private val imageView: ImageView,
    private val context: Context
) : ImageLoader.DrawableCallback {
    override fun onSuccess(drawable: Drawable?) {
        progressBar.visibility = View.GONE
        // A null drawable clears the ImageView.
        imageView.setImageDrawable(drawable)
    }

    override fun onError() {
        progressBar.visibility = View.GONE
        Toast.makeText(context, R.string.widget_background_load_failed, Toast.LENGTH_SHORT).show()
    }
}
