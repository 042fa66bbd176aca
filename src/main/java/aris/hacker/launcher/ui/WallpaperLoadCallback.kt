/*
 * Receives the result of ImageLoader.loadDrawable for a wallpaper. On success with a bitmap, it
 * scales and centre-crops the bitmap to the screen size, shows it in binding.wallpaper and hides
 * the loading layout. On error it only hides the loading layout.
 */
package aris.hacker.launcher.ui

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import app.ui2.ItemBinding
import app.image.DebugFlags
import app.image.ImageLoader

/**
 * HomeActivity.setWallpaper creates one per load, holding the screen size at that time and the
 * loading layout to hide.
 */
internal class WallpaperLoadCallback(private val metrics: DisplayMetrics, private val binding: ItemBinding ,
                                     private val layout: LinearLayout?, private val wallpaper: String) : ImageLoader.DrawableCallback {
    override fun onError() {
        "failed: $wallpaper".also {
            if (DebugFlags.enabled) {
                Log.d("HomeActivity", it)
            }
        }
        layout?.visibility = View.GONE
    }

    override fun onSuccess(drawable: Drawable?) {
        // A drawable that is not a bitmap changes nothing, so the loading layout stays shown.
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            var bitmap: Bitmap = drawable.bitmap
            val widthPixels = metrics.widthPixels
            val heightPixels = metrics.heightPixels
            val width = bitmap.width
            val height = bitmap.height
            // scale to cover the screen and crop the centre
            if (widthPixels != width || heightPixels != height) {
                val matrix = Matrix()
                val screenWidth = widthPixels.toFloat()
                val bitmapWidth = width.toFloat()
                val screenHeight = heightPixels.toFloat()
                val bitmapHeight = height.toFloat()
                // The scale is the larger ratio, so the bitmap covers both sides of the screen,
                // and the crop window is the screen size in bitmap pixels, centred and kept inside
                // the bitmap. A 2000 by 2000 bitmap on a 1080 by 1920 screen gives scale 0.96 and
                // a 1125 by 2000 crop at x 438, y 0, scaled to 1080 by 1920.
                val scale = Math.max(screenWidth / bitmapWidth, screenHeight / bitmapHeight)
                matrix.setScale(scale, scale)
                val cropWidth = Math.round(screenWidth / scale)
                val cropHeight = Math.round(screenHeight / scale)
                val cropX = Math.max(Math.min((bitmapWidth * 0.5f - cropWidth / 2).toInt(), width - cropWidth), 0)
                val cropY = Math.max(Math.min((bitmapHeight * 0.5f - cropHeight / 2).toInt(), height - cropHeight), 0)
                bitmap = Bitmap.createBitmap(bitmap, cropX, cropY, cropWidth, cropHeight, matrix, true)
            }
            binding.wallpaper.setImageBitmap(bitmap)
            binding.wallpaper.visibility = View.VISIBLE
            layout?.visibility = View.GONE
        }
    }
}
