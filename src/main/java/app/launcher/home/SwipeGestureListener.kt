/*
 * Turns vertical flings into actions, each gated by a preference that defaults to on. A downward
 * fling faster than 1000 hides the keyboard when it is visible and otherwise expands the
 * notification panel. An upward fling faster than 3000 opens the drawer when the keyboard is
 * visible and otherwise shows the keyboard. The keyboard state comes from the activity, and the
 * input field from the binding.
 */
package app.launcher.home

import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import aris.hacker.launcher.ui.HomeActivity
import helper.KeyboardHelper
import app.image.DebugFlags
import app.prefs.AppPreferences
import app.ui2.ItemBinding
import kotlin.math.abs

class SwipeGestureListener(
    private val activity: HomeActivity,
    private val binding: ItemBinding
) : GestureDetector.SimpleOnGestureListener() {

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (DebugFlags.enabled) {
            Log.d("HomeActivity", "onFling: velocityX = $velocityX, velocityY = $velocityY")
        }
        // Only mostly vertical flings are handled
        if (abs(velocityY) > abs(velocityX)) {
            if (DebugFlags.enabled) {
                Log.d("HomeActivity", "onFling: mIsKeyboardVisible = ${activity.isKeyboardVisible}")
            }
            // A positive velocityY is a downward fling; values from -3000 to 1000 do nothing, so a
            // slow upward swipe has no effect.
            if (velocityY > 1000) {
                if (activity.isKeyboardVisible) {
                    if (AppPreferences.getPreferences().getBoolean("swipe_to_toggle_keyboard", true)) {
                        val input: View = binding.etInput
                        // Hide the registered custom keyboard, or the system keyboard if there is none
                        val keyboardRef = KeyboardHelper.current
                        // When a reference is registered but its keyboard has been collected,
                        // get() returns null, so nothing is hidden and the system keyboard is not
                        // tried.
                        if (keyboardRef != null) {
                            keyboardRef.get()?.hide()
                        } else {
                            val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(input.windowToken, 0)
                        }
                    }
                } else {
                    if (AppPreferences.getPreferences().getBoolean("swipe_down_to_status_bar", true)) {
                        val context = binding.etInput.context
                        if (DebugFlags.enabled) {
                            Log.d("InputHelper", "slideDownStatusBar: ")
                        }
                        // Expand the notification panel through the hidden StatusBarManager API
                        try {
                            // Any failure in the reflective lookup or call, such as a missing
                            // method or denied access, is caught and only printed.
                            val statusBarService = context.getSystemService("statusbar")
                            Class.forName("android.app.StatusBarManager").getMethod("expandNotificationsPanel")
                                .invoke(statusBarService)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            } else if (velocityY < -3000) {
                // Swipe up detected
                if (activity.isKeyboardVisible) {
                    if (AppPreferences.getPreferences().getBoolean("swipe_up_to_open_drawer", true)) {
                        activity.openDrawer()
                    }
                } else {
                    if (AppPreferences.getPreferences().getBoolean("swipe_to_toggle_keyboard", true)) {
                        val input: EditText = binding.etInput
                        KeyboardHelper.show(input)
                    }

                }
            }
        }
        // Returns the superclass result, so the fling is reported as not consumed whatever action
        // ran.
        return super.onFling(e1, e2, velocityX, velocityY)
    }
}
