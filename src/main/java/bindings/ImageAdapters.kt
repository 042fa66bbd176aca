/*
 * Gives the data bindings a tint setter that accepts a nullable colour.
 */
package bindings

import android.widget.ImageView

/** The data bindings' image adapters. */
object ImageAdapters {
    /** Tints [view] with [color]; null clears the tint. */
    @JvmStatic
    fun setTint(view: ImageView, color: Int?) {
        if (color == null) view.clearColorFilter() else view.setColorFilter(color)
    }
}
