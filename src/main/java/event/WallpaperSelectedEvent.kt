package event

/** A wallpaper was chosen: empty for none, a decimal ARGB colour, or an image path or URL. */
class WallpaperSelectedEvent(val wallpaper: String?)
