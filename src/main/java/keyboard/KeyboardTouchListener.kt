/*
 * Opens the console keyboard when a finger lifts off the field, and swallows every touch on it,
 * including the down and move events.
 */
package keyboard

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/** On [editText] while the console keyboard is chosen: a tap brings up [keyboard], not the system one. */
class KeyboardTouchListener(private val keyboard: ConsoleKeyboard, private val editText: EditText) :
    View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) keyboard.show(editText)
        // Returning true keeps the touch from the EditText, so it places no cursor and cannot
        // raise the system keyboard by itself.
        return true
    }
}
