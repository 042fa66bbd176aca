/*
 * Binds a settings row's switch to the saved swipe_to_toggle_keyboard flag and sends later changes
 * to SwipeToggleKeyboardListener.
 */
package app.launcher.home

import androidx.appcompat.widget.SwitchCompat
import aris.hacker.launcher.R
import app.prefs.AppPreferences
import adapter.ItemHolder

object SwipeToggleKeyboardSwitch :(ItemHolder, Int) -> Unit {
  override fun invoke(holder: ItemHolder, position: Int) {
    val switchCompat = holder.itemView.findViewById<SwitchCompat>(R.id.config_value)
    val swipeToToggleKeyboard = AppPreferences.getPreferences().getBoolean(
        "swipe_to_toggle_keyboard", true
    )
    // An unset flag counts as true, and the state is set before the listener is attached.
    switchCompat.isChecked = swipeToToggleKeyboard
    switchCompat.setOnCheckedChangeListener(SwipeToggleKeyboardListener())
  }
}
