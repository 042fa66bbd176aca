/*
 * Binds a settings row's config_value switch to the keyboard_sound_effect preference, which
 * defaults to on, and attaches a KeyboardSoundToggleListener for changes.
 */
package app.launcher.home

import androidx.appcompat.widget.SwitchCompat
import aris.hacker.launcher.R
import app.prefs.AppPreferences
import adapter.ItemHolder

object SoundSwitchBinder : (ItemHolder, Int) -> Unit {
    override fun invoke(viewHolder: ItemHolder, i: Int) {
        val switchview = viewHolder.itemView.findViewById<SwitchCompat>(R.id.config_value)
        // The state is restored before this bind's listener is attached, so restoring does not
        // fire that listener.
        switchview.isChecked = AppPreferences.getPreferences().getBoolean("keyboard_sound_effect", true)
        switchview.setOnCheckedChangeListener(KeyboardSoundToggleListener())
    }
}
