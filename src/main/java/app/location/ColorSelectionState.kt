/*
 * Previews a colour without saving it: listeners restyle from the event, while text_color keeps
 * its old value until OK.
 */
package app.location

import android.view.View
import event.ThemeTextColorChangeEvent
import org.greenrobot.eventbus.EventBus

/**
 * The colour picker's live state: while the user moves the picker, the swatch [view] and the
 * console follow the colour, unsaved. Cancel puts the starting colour back through it.
 */
class ColorSelectionState(private val view: View) {
    fun update(color: Int) {
        view.setBackgroundColor(color)
        EventBus.getDefault().post(ThemeTextColorChangeEvent(color))
    }
}
