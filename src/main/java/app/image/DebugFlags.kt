package app.image

/**
 * Gates debug Log.d output in ImageLoader and InstalledAppManager; off by default.
 */
object DebugFlags {
    var imageLoaderDebugEnabled = false

    fun disableImageLoaderDebug() {
        imageLoaderDebugEnabled = false
    }
}
