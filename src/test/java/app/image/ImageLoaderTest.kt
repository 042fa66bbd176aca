package app.image

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import aris.hacker.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageLoaderTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Records the callback's result. await idles the main looper every 10 ms until a drawable or
     * an error arrives or 10 s pass, so results posted to the main thread get delivered.
     */
    private class Result : ImageLoader.DrawableCallback {
        var drawable: Drawable? = null
        var failed = false
        override fun onSuccess(drawable: Drawable?) { this.drawable = drawable }
        override fun onError() { failed = true }
        fun await(): Result {
            val end = System.currentTimeMillis() + 10_000
            while (drawable == null && !failed && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            return this
        }
    }

    @Test
    fun loadsBundledDrawablesByNameOrIdAndImagesFromFiles() {
        // The resource name and its numeric id in the URI must both resolve to the same drawable
        // id.
        assertEquals(R.drawable.ic_launcher, ImageLoader.getDrawableId(context, "drawable://ic_launcher"))
        assertEquals(R.drawable.ic_launcher, ImageLoader.getDrawableId(context, "drawable://${R.drawable.ic_launcher}"))
        val named = ImageView(context)
        ImageLoader.load("drawable://ic_launcher", named)
        assertEquals(R.drawable.ic_launcher, shadowOf(named.drawable).createdFromResId)
        val bundled = Result()
        ImageLoader.loadDrawable("drawable://ic_launcher", bundled)
        // The bundled case is read without await, so the test expects its callback to have run
        // already.
        assertEquals(48, (bundled.drawable as BitmapDrawable).bitmap.width)

        val file = File(context.cacheDir, "red.png")
        // A 4×3 solid red PNG is written to the cache directory, so any pixel read back, such as
        // (1, 1), must be red.
        val red = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { red.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val wallpaper = Result().also { ImageLoader.loadDrawable(file.path, it) }.await()
        val bitmap = (wallpaper.drawable as BitmapDrawable).bitmap
        assertEquals(Color.RED, bitmap.getPixel(1, 1))

        // The target view gets fixed 8×8 layout params.
        val view = ImageView(context).apply { layoutParams = ViewGroup.LayoutParams(8, 8) }
        val intoView = Result().also { ImageLoader.load(file.path, view, listener = it) }.await()
        // The drawable handed to the listener must be the same one set on the view.
        assertEquals(intoView.drawable, view.drawable)
        // A path with no file must end in onError rather than in the 10 s timeout.
        assertTrue(Result().also { ImageLoader.loadDrawable(File(context.cacheDir, "none.png").path, it) }.await().failed)
    }
}
