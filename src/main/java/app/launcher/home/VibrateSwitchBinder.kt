package app.launcher.home

import androidx.appcompat.widget.SwitchCompat
import aris.hacker.launcher.R
import s2.preferences
import x2.ItemHolder

/**
 * Binds the keyboard vibration switch. An unset preference counts as on, and toggles go to
 * PreferenceToggleListener.
 */
object VibrateSwitchBinder : (ItemHolder, Int) -> Unit {
    override fun invoke(viewHolder: ItemHolder, i: Int) {
        val switchview = viewHolder.itemView.findViewById<SwitchCompat>(R.id.config_value)
        switchview.isChecked = preferences().getBoolean("keyboard_vibrate", true)
        switchview.setOnCheckedChangeListener(PreferenceToggleListener(0))
    }
}
