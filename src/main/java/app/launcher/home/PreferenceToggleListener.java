/*
 * Saves a switch's checked state as one of two boolean preferences in the shared AppPreferences,
 * chosen by the kind passed at construction.
 */
package app.launcher.home;

import android.widget.CompoundButton;

import app.prefs.AppPreferences;

public final class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    /**
     * kind is fixed at construction, so each instance always writes the same key.
     */
    public PreferenceToggleListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // kind 0 writes keyboard_vibrate and every other kind writes
        // swipe_down_to_status_bar. apply() saves asynchronously and reports no failure.
        switch (kind) {
            case 0:
                AppPreferences.getPreferences().edit().putBoolean("keyboard_vibrate", isChecked).apply();
                return;
            default:
                AppPreferences.getPreferences().edit().putBoolean("swipe_down_to_status_bar", isChecked).apply();
                return;
        }
    }
}
