/*
 * Commits a picked colour: it is saved under text_color, the swatch is painted, and the change is
 * posted. ColorSelectionState, by contrast, only previews.
 */
package app.location

import android.view.View
import app.prefs.AppPreferences
import event.ThemeTextColorChangeEvent
import org.greenrobot.eventbus.EventBus

/** The colour picker's OK: the colour becomes the console's saved text colour (swatch [view]). */
class ColorPickerController(private val view: View) {
    fun select(color: Int) {
        AppPreferences.getPreferences().edit().putInt("text_color", color).apply()
        view.setBackgroundColor(color)
        EventBus.getDefault().post(ThemeTextColorChangeEvent(color))
    }
}
