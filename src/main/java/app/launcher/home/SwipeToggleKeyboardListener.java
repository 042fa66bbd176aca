/*
 * Records the switch's checked state under swipe_to_toggle_keyboard in AppPreferences on every
 * change, overwriting the previous value asynchronously through apply().
 */
package app.launcher.home;

import android.widget.CompoundButton;

import app.prefs.AppPreferences;

public final class SwipeToggleKeyboardListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppPreferences.getPreferences().edit().putBoolean("swipe_to_toggle_keyboard", isChecked).apply();
    }
}
