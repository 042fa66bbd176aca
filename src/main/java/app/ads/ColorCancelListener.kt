/*
 * Cancel button of the colour picker dialog: it undoes the live preview by sending the starting
 * colour through the state, then closes the dialog.
 */
package app.ads

import android.content.DialogInterface
import app.location.ColorSelectionState

/** Cancel of the colour picker: the colour held before, [color], comes back. */
class ColorCancelListener(private val color: Int, private val state: ColorSelectionState) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        state.update(color)
        dialog.dismiss()
    }
}
