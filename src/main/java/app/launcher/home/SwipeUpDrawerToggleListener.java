/*
 * Writes the switch's checked state to swipe_up_to_open_drawer in AppPreferences with apply() on
 * each change.
 */
package app.launcher.home;

import android.widget.CompoundButton;

import app.prefs.AppPreferences;

public final class SwipeUpDrawerToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppPreferences.getPreferences().edit().putBoolean("swipe_up_to_open_drawer", isChecked).apply();
    }
}
