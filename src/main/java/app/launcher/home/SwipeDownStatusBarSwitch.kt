/*
 * Binds a settings row's switch to the saved swipe_down_to_status_bar flag and passes changes to a
 * PreferenceToggleListener.
 */
package app.launcher.home

import androidx.appcompat.widget.SwitchCompat
import aris.hacker.launcher.R
import app.prefs.AppPreferences
import adapter.ItemHolder

object SwipeDownStatusBarSwitch :(ItemHolder, Int) -> Unit {
  override fun invoke(holder: ItemHolder, position: Int) {
    val switchCompat = holder.itemView.findViewById<SwitchCompat>(R.id.config_value)
    val swipeDownToStatusBar =
        AppPreferences.getPreferences().getBoolean("swipe_down_to_status_bar", true)
    // An unset flag counts as true; the state is set before the listener is attached.
    switchCompat.isChecked = swipeDownToStatusBar
    // Unlike the sibling switches, this one uses the shared listener, picked by the argument 1.
    switchCompat.setOnCheckedChangeListener(
        PreferenceToggleListener(1)
    )
  }
}
