/*
 * The console's own on-screen keyboard. It is added to the container at creation and stays hidden
 * until show is called. Each editor must be registered in editors first, because show ignores any
 * other EditText. Keys edit the current selection directly, and done hides the keyboard and then
 * fires the editor's IME action. The visibility listener is called only when the state actually
 * changes.
 */
package keyboard

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.SoundEffectConstants
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import app.prefs.AppPreferences
import aris.hacker.launcher.R
import aris.hacker.launcher.lib.keyboard.AirsKeyBoardView

/**
 * The console's own keyboard, shown in [container] (the home screen's llKeyboardContainer) in
 * place of the system one. It types into the registered [editors]: keys insert at the cursor,
 * backspace deletes, caps switches case, and done hides it and runs the editor's IME action.
 */
class ConsoleKeyboard(activity: Activity, private val container: LinearLayout) :
    KeyboardView.OnKeyboardActionListener {

    /** An editor this keyboard types into, keyed in [editors] by the EditText's hashCode. */
    class EditTextConfig {
        var editText: EditText? = null
        var imeAction: Int = 0
        var inputType: Int = 0
    }

    /**
     * Editors are keyed by hashCode, so registration has to use editText.hashCode() for show to
     * find them.
     */
    val editors: MutableMap<Int, EditTextConfig> = HashMap()
    var textColor: Int = Color.WHITE
    /** Told true when the keyboard comes up and false when it goes down. */
    var visibilityListener: ((Boolean) -> Unit)? = null
    private val keyboard = Keyboard(activity, R.xml.keyboard_console)
    val keyboardView: AirsKeyBoardView? =
        LayoutInflater.from(activity).inflate(R.layout.layout_console_keyboard, container, false) as AirsKeyBoardView
    private var target: EditTextConfig? = null
    private var caps = false

    init {
        keyboardView?.let {
            // AirsKeyBoardView draws from its own field; KeyboardView finds the touched keys.
            it.keyboard = keyboard
            it.setKeyboard(keyboard)
            it.isPreviewEnabled = false
            it.setOnKeyboardActionListener(this)
            // Clearing the container first means the container only ever holds this keyboard view.
            container.removeAllViews()
            container.addView(it)
        }
        // The keyboard starts hidden, so isShowing is false until the first show.
        container.visibility = View.GONE
    }

    val isShowing: Boolean get() = container.visibility == View.VISIBLE

    /** Types into [editText] from now on, if it is one of [editors], and comes up. */
    fun show(editText: EditText) {
        // An editor that is not registered is ignored, and the keyboard stays as it is.
        val config = editors[editText.hashCode()] ?: return
        target = config
        // This stops the system keyboard reopening on focus. The call below closes it if it is
        // already up.
        editText.showSoftInputOnFocus = false
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
        // The listener is told only when the keyboard goes from hidden to shown.
        if (!isShowing) {
            container.visibility = View.VISIBLE
            visibilityListener?.invoke(true)
        }
    }

    fun hide() {
        if (isShowing) {
            container.visibility = View.GONE
            visibilityListener?.invoke(false)
        }
    }

    /** Each press clicks and vibrates as the settings page's two keyboard switches say. */
    override fun onPress(primaryCode: Int) {
        val view = keyboardView ?: return
        val prefs = AppPreferences.getPreferences()
        // The switches are read at every press, so a change on the settings page applies to the
        // next key.
        view.isSoundEffectsEnabled = prefs.getBoolean("keyboard_sound_effect", true)
        view.isHapticFeedbackEnabled = prefs.getBoolean("keyboard_vibrate", true)
        view.playSoundEffect(SoundEffectConstants.CLICK)
        if (view.isHapticFeedbackEnabled) view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }

    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        val config = target ?: return
        val editText = config.editText ?: return
        val text = editText.text
        // The selection can run backwards, and is -1 when there is none. Taking min and max,
        // clamped at 0, gives a valid forward range: a selection from 5 to 2 becomes 2 to 5.
        val start = minOf(editText.selectionStart, editText.selectionEnd).coerceAtLeast(0)
        val end = maxOf(editText.selectionStart, editText.selectionEnd).coerceAtLeast(0)
        when (primaryCode) {
            Keyboard.KEYCODE_DELETE ->
                if (start != end) text.delete(start, end) else if (start > 0) text.delete(start - 1, start)
            Keyboard.KEYCODE_SHIFT -> setCaps(!caps)
            Keyboard.KEYCODE_DONE -> {
                // The keyboard hides before the action runs, so whatever the action opens finds it
                // already down.
                hide()
                editText.onEditorAction(config.imeAction)
            }
            else -> {
                val char = primaryCode.toChar()
                // The typed character replaces any selection, or is inserted at the cursor when
                // the range is empty.
                text.replace(start, end, (if (caps) char.uppercaseChar() else char).toString())
            }
        }
    }

    private fun setCaps(on: Boolean) {
        caps = on
        keyboard.isShifted = on
        for (key in keyboard.keys) {
            val label = key.label ?: continue
            // Only single-letter labels change case. Digits and multi-character labels keep their
            // text.
            if (label.length == 1 && label[0].isLetter()) {
                key.label = if (on) label.toString().uppercase() else label.toString().lowercase()
            }
        }
        keyboardView?.invalidateAllKeys()
    }

    override fun onRelease(primaryCode: Int) {}
    override fun onText(text: CharSequence?) {}
    override fun swipeLeft() {}
    override fun swipeRight() {}
    override fun swipeDown() {}
    override fun swipeUp() {}
}
