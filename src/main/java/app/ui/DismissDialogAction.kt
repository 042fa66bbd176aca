package app.ui

import android.app.Dialog

/**
 * Dismiss a dialog if received "true"
 */
class DismissDialogAction(private val dialog: Dialog) : (Boolean) -> Unit {
    override fun invoke(received: Boolean) {
        // A false value leaves the dialog open.
        if (received) dialog.dismiss()
    }
}
