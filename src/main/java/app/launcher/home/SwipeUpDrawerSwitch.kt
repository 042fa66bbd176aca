/*
 * Binds a settings row's switch to the saved swipe_up_to_open_drawer flag and sends later changes
 * to SwipeUpDrawerToggleListener.
 */
package app.launcher.home

import androidx.appcompat.widget.SwitchCompat
import aris.hacker.launcher.R
import app.prefs.AppPreferences
import adapter.ItemHolder

object SwipeUpDrawerSwitch :(ItemHolder, Int) -> Unit{
  override fun invoke(holder: ItemHolder, position: Int) {
    val switchCompat = holder.itemView.findViewById<SwitchCompat>(R.id.config_value)
    val swipeUpToOpenDrawer =
        AppPreferences.getPreferences().getBoolean("swipe_up_to_open_drawer", true)
    // An unset flag counts as true, and the state is set before the listener is attached.
    switchCompat.isChecked = swipeUpToOpenDrawer
    switchCompat.setOnCheckedChangeListener(SwipeUpDrawerToggleListener())
  }
}
