/*
 * Sets up the console keyboard as the home screen does, with a search field and a container the
 * keyboard draws into, and drives it through touch listeners and onKey calls. The field is
 * registered in the keyboard's editors map, and every visibility change is recorded in shown, so
 * tests check both the typed text and the show-and-hide sequence. Other tests switch to the system
 * keyboard, toggle the vibrate and sound switches on one reused settings row, and give a
 * KeyboardLayoutListener a fake visible frame to see when it reports the system keyboard.
 */
package keyboard

import adapter.ItemHolder
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.inputmethodservice.Keyboard
import android.os.SystemClock
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.launcher.home.SoundSwitchBinder
import app.launcher.home.VibrateSwitchBinder
import app.prefs.AppPreferences
import aris.hacker.launcher.R
import helper.KeyboardHelper
import helper.KeyboardLayoutListener
import java.io.File
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** The console keyboard typing into a search field, as the home screen sets it up. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ConsoleKeyboardTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val input = EditText(activity)
    private val container = LinearLayout(activity)
    private val keyboard = ConsoleKeyboard(activity, container)
    private val shown = ArrayList<Boolean>()

    init {
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(container)
        })
        // Editors are keyed by the field's hashCode; imeAction 6 is IME_ACTION_DONE, matching the
        // Done key pressed later.
        keyboard.editors[input.hashCode()] = ConsoleKeyboard.EditTextConfig().also { it.editText = input; it.imeAction = 6 }
        keyboard.visibilityListener = { shown.add(it) }
        keyboard.keyboardView?.setTextColor(Color.GREEN)
    }

    /**
     * Sends only an ACTION_UP at (1, 1), which is enough for the listeners under test to act on
     * the tap.
     */
    private fun tap(view: View, listener: View.OnTouchListener) {
        val now = SystemClock.uptimeMillis()
        listener.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun keysTypeIntoTheSearchFieldAndDoneHidesTheKeyboard() {
        tap(input, KeyboardTouchListener(keyboard, input))
        assertTrue(keyboard.isShowing)
        "hi".forEach { keyboard.onKey(it.code, null) }
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null)
        keyboard.onKey('x'.code, null)
        keyboard.onKey(' '.code, null)
        keyboard.onKey(Keyboard.KEYCODE_DELETE, null)
        assertEquals("hiX", input.text.toString())

        // Idling lets the keyboard view lay out, so its height is above zero and the screenshot
        // bitmap can be made.
        ShadowLooper.idleMainLooper()
        val view = keyboard.keyboardView!!
        val png = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(png))
        File("target/screenshots").mkdirs()
        File("target/screenshots/console_keyboard.png").outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(view.height > 0)

        keyboard.onKey(Keyboard.KEYCODE_DONE, null)
        assertFalse(keyboard.isShowing)
        // Exactly one show and one hide, in that order.
        assertEquals(listOf(true, false), shown)
    }

    @Test
    fun theSystemKeyboardReplacesTheConsoleOneWhenChosen() {
        KeyboardHelper.current = WeakReference(keyboard)
        KeyboardHelper.show(input)
        assertTrue(keyboard.isShowing)
        KeyboardHelper.current = null
        // With current cleared, a tap through SystemKeyboardTouchListener hides the console
        // keyboard, and the shadow input method manager then reports the soft keyboard as shown.
        tap(input, SystemKeyboardTouchListener(keyboard, input))
        assertFalse(keyboard.isShowing)
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        assertTrue(shadowOf(imm).isSoftInputVisible)
    }

    @Test
    fun vibrateAndSoundSwitchesEachRuleTheirOwnFeedback() {
        val row = LayoutInflater.from(activity).inflate(R.layout.item_config_switch, container, false)
        // Bound with the vibrate binder, the row's switch writes keyboard_vibrate only, so
        // unchecking it leaves keyboard_sound_effect at its default true.
        VibrateSwitchBinder(ItemHolder(row), 0)
        row.findViewById<SwitchCompat>(R.id.config_value).isChecked = false
        val prefs = AppPreferences.getPreferences()
        assertFalse(prefs.getBoolean("keyboard_vibrate", true))
        assertTrue(prefs.getBoolean("keyboard_sound_effect", true))
        val view = keyboard.keyboardView!!
        keyboard.onPress('a'.code)
        // -1 is what the shadow reports when no haptic feedback was performed, so the press did
        // not vibrate and left sound effects on.
        assertEquals(-1, shadowOf(view).lastHapticFeedbackPerformed())
        assertTrue(view.isSoundEffectsEnabled)

        // The same row is bound again, first for vibrate and then for sound, and each toggle
        // writes the key of the binder bound last, so vibration comes back on and sound goes off.
        VibrateSwitchBinder(ItemHolder(row), 0)
        row.findViewById<SwitchCompat>(R.id.config_value).isChecked = true
        SoundSwitchBinder(ItemHolder(row), 0)
        row.findViewById<SwitchCompat>(R.id.config_value).isChecked = false
        keyboard.onPress('a'.code)
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, shadowOf(view).lastHapticFeedbackPerformed())
        assertFalse(view.isSoundEffectsEnabled)
    }

    @Test
    fun theSystemKeyboardIsSeenThroughTheWindowsVisibleFrame() {
        var visibleBottom = 1000
        // The root's visible frame follows visibleBottom, so the test can shrink the visible area
        // as an on-screen keyboard does.
        val root = object : View(activity) {
            override fun getWindowVisibleDisplayFrame(outRect: Rect) = outRect.set(0, 0, 500, visibleBottom)
        }
        root.layout(0, 0, 500, 1000)
        val changes = ArrayList<Boolean>()
        // The listener takes the root and a boolean as Ref holders, and its callback records each
        // change it reports.
        val listener = KeyboardLayoutListener(Ref.ObjectRef<View>().also { it.element = root }, Ref.BooleanRef()) { changes.add(it) }
        listener.onGlobalLayout()
        // Traced: at bottom 1000 nothing is hidden and nothing is reported; at 600, 400 of the
        // 1000 pixels are hidden, true is reported once and the repeat call reports nothing; back
        // at 1000, false is reported.
        visibleBottom = 600
        listener.onGlobalLayout()
        listener.onGlobalLayout()
        visibleBottom = 1000
        listener.onGlobalLayout()
        assertEquals(listOf(true, false), changes)
    }
}
