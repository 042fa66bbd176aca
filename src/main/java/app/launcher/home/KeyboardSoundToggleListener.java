package app.launcher.home;

import android.widget.CompoundButton;

import app.prefs.AppPreferences;

/**
 * Writes keyboard_sound_effect, which the console keyboard reads at each key press.
 */
public final class KeyboardSoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppPreferences.getPreferences().edit().putBoolean("keyboard_sound_effect", isChecked).apply();
    }
}
