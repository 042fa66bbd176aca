/*
 * Saves the switch's checked state as show_random_console_logs in the shared AppPreferences each
 * time it changes; apply() commits in the background.
 */
package app.launcher.home;

import android.widget.CompoundButton;

import app.prefs.AppPreferences;

public final class RandomConsoleLogToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppPreferences.getPreferences().edit().putBoolean("show_random_console_logs", isChecked).apply();
    }
}
