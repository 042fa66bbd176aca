/*
 * When a finger lifts, hides the console keyboard and raises the system one, then lets the same
 * touch reach the field.
 */
package keyboard

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import helper.KeyboardHelper

/**
 * On [editText] while the system keyboard is chosen: a tap puts the console [keyboard] away and
 * brings up the system one; the EditText still handles the touch (cursor, selection).
 */
class SystemKeyboardTouchListener(private val keyboard: ConsoleKeyboard, private val editText: EditText) :
    View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // The console keyboard goes first so the two keyboards are never up at once.
            keyboard.hide()
            // Set before the show call so the field is allowed to bring up the system keyboard
            // when it has focus.
            editText.showSoftInputOnFocus = true
            KeyboardHelper.show(editText)
        }
        return false
    }
}
