/*
 * Saves the switch's new checked state under animate_console_logs in the shared AppPreferences on
 * each change; apply() writes asynchronously.
 */
package app.launcher.home;

import android.widget.CompoundButton;

import app.prefs.AppPreferences;

public final class AnimateConsoleLogToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppPreferences.getPreferences().edit().putBoolean("animate_console_logs", isChecked).apply();
    }
}
