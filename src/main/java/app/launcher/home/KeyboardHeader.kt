/*
 * Header binder that puts the keyboard group title into the row's tvGroupName; a row lacking that
 * view is left unchanged.
 */
package app.launcher.home

import android.widget.TextView
import aris.hacker.launcher.R
import app.manager.AppInstance
import adapter.ItemHolder

object KeyboardHeader : (ItemHolder, Int) -> Unit {
  override fun invoke(holder: ItemHolder, position: Int) {
    val textView = holder.itemView.findViewById<TextView?>(R.id.tvGroupName)
    textView?.text = AppInstance.instance.getString(R.string.config_keyboard)
  }
}
