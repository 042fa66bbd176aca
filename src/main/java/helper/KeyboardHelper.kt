/*
 * Holds which keyboard the search field uses, as a weak reference, and opens that keyboard on
 * request.
 */
package helper

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import keyboard.ConsoleKeyboard
import java.lang.ref.WeakReference

/** Which keyboard the search field uses: the console keyboard in [current], or the system one when it is null. */
object KeyboardHelper {
    var current: WeakReference<ConsoleKeyboard>? = null

    /** Focuses [editText] and brings up the chosen keyboard for it. */
    fun show(editText: EditText) {
        editText.requestFocus()
        val keyboard = current
        // The choice depends on whether the reference is set, not on whether it still holds a
        // keyboard.
        if (keyboard != null) {
            keyboard.get()?.show(editText)
        } else {
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
