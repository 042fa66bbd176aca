/*
 * Binds a row by setting its tvGroupName text to the contact_us string; the position is ignored,
 * and a row without that view is left unchanged.
 */
package app.launcher.home

import android.widget.TextView
import aris.hacker.launcher.R
import app.manager.AppInstance
import adapter.ItemHolder

object ContactUsBinder : (ItemHolder, Int) -> Unit {
    override fun invoke(viewHolder: ItemHolder, i: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.tvGroupName)?.apply {
            text = AppInstance.instance.getString(R.string.contact_us)
        }
    }
}
