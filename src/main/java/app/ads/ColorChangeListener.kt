/*
 * Live preview for the picker. Only colours the user moves to are passed on, so colours set by
 * code are not previewed.
 */
package app.ads

import app.location.ColorSelectionState
import com.skydoves.colorpickerview.listeners.ColorListener

/** Each colour the user moves the picker to is previewed through [state]. */
class ColorChangeListener(private val state: ColorSelectionState) : ColorListener {
    override fun onColorSelected(color: Int, fromUser: Boolean) {
        if (fromUser) state.update(color)
    }
}
