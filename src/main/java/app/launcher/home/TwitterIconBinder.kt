/*
 * Binds a row by showing ic_twitter in its config_icon view and setting an ActionClickListener on
 * the whole row; the position is unused.
 */
package app.launcher.home

import android.widget.ImageView
import aris.hacker.launcher.R
import androidx.core.content.ContextCompat
import app.manager.AppInstance
import adapter.ItemHolder

object TwitterIconBinder : (ItemHolder, Int) -> Unit {
    override fun invoke(viewHolder: ItemHolder, i: Int) {
        val twitterIcon = ContextCompat.getDrawable(AppInstance.instance, R.drawable.ic_twitter)
        viewHolder.itemView.apply {
            // If the drawable cannot be loaded, the icon is left as it was, but the click listener
            // is still set.
            twitterIcon?.let {
                findViewById<ImageView>(R.id.config_icon)?.setImageDrawable(it)
            }
            setOnClickListener(ActionClickListener(0, viewHolder))
        }
    }
}
