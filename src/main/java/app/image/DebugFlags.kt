package app.image

/**
 * Gates debug Log.d output in ImageLoader and InstalledAppManager; off by default.
 * [enabled] gates the debug logging of the rest of the app.
 */
object DebugFlags {
    var imageLoaderDebugEnabled = false

    @JvmField
    var enabled = false

    fun disableImageLoaderDebug() {
        imageLoaderDebugEnabled = false
    }
}
