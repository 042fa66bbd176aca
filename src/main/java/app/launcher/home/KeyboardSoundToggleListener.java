package app.launcher.home;

import android.widget.CompoundButton;

import app.prefs.AppPreferences;

/**
 * Writes keyboard_sound_effect, the same key that PreferenceToggleListener writes for kind 0.
 */
public final class KeyboardSoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppPreferences.getPreferences().edit().putBoolean("keyboard_sound_effect", isChecked).apply();
    }
}
