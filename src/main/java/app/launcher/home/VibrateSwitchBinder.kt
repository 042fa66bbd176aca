/*
 * Binds a settings row's config_value switch to the keyboard_vibrate preference, which defaults to
 * on, and attaches a PreferenceToggleListener built with 0.
 */
package app.launcher.home

import androidx.appcompat.widget.SwitchCompat
import aris.hacker.launcher.R
import app.prefs.AppPreferences
import adapter.ItemHolder

object VibrateSwitchBinder : (ItemHolder, Int) -> Unit {
    override fun invoke(viewHolder: ItemHolder, i: Int) {
        // There is no null check, so the row layout must contain config_value.
        val switchview = viewHolder.itemView.findViewById<SwitchCompat>(R.id.config_value)
        switchview.isChecked = AppPreferences.getPreferences().getBoolean("keyboard_vibrate", true)
        switchview.setOnCheckedChangeListener(PreferenceToggleListener(0))
    }
}
