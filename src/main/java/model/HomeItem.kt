/*
 * The shape shared by home and search row entries; HomeButtonItem is one kind, always without an
 * icon.
 */
package model

import android.graphics.drawable.Drawable

/**
 * An entry of the home and search rows: a name to show and an optional icon.
 */
interface HomeItem {
    val name: String
    val drawable: Drawable?
}
