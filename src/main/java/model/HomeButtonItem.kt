/*
 * A home-row entry that runs a given action and never carries an icon.
 */
package model

import android.graphics.drawable.Drawable

/**
 * A fixed button of the home row; tapping it runs [action].
 */
class HomeButtonItem(override val name: String, val action: () -> Unit) : HomeItem {
    override val drawable: Drawable? = null
}
