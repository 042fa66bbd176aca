/*
 * Binds a settings row's switch to the saved show_random_console_logs flag and sends later changes
 * to RandomConsoleLogToggleListener.
 */
package app.launcher.home

import androidx.appcompat.widget.SwitchCompat
import aris.hacker.launcher.R
import app.prefs.AppPreferences
import adapter.ItemHolder

object ShowRandomLogsSwitch : (ItemHolder, Int) -> Unit {
  override fun invoke(holder: ItemHolder, position: Int) {
    val switchCompat = holder.itemView.findViewById<SwitchCompat>(R.id.config_value)
    val showRandomConsoleLogs = AppPreferences.getPreferences().getBoolean(
            "show_random_console_logs", true
    )
    // An unset flag counts as true, and the state is set before the listener is attached.
    switchCompat.isChecked = showRandomConsoleLogs
    switchCompat.setOnCheckedChangeListener(RandomConsoleLogToggleListener())
  }
}
