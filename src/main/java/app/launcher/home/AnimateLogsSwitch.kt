/*
 * Binds one settings row: its switch shows the saved animate_console_logs flag and sends changes
 * to AnimateConsoleLogToggleListener.
 */
package app.launcher.home

import androidx.appcompat.widget.SwitchCompat
import aris.hacker.launcher.R
import app.prefs.AppPreferences
import adapter.ItemHolder

object AnimateLogsSwitch : (ItemHolder, Int) -> Unit {
  override fun invoke(holder: ItemHolder, position: Int) {
    val switchCompat = holder.itemView.findViewById<SwitchCompat>(R.id.config_value)
    // An unset flag reads as true, and this is set before the listener is attached, so restoring
    // the state does not reach the new listener.
    switchCompat.isChecked =
        AppPreferences.getPreferences().getBoolean("animate_console_logs", true)
    switchCompat.setOnCheckedChangeListener(AnimateConsoleLogToggleListener())
  }
}
