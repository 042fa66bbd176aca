/*
 * Closes the wrapped dialog when invoked with true; false leaves it open.
 */
package app.ui

import android.app.Dialog

class DismissOnSuccess(private val dialog: Dialog) : (Boolean)-> Unit {
    override fun invoke(success: Boolean) {
        if(success) {
            dialog.dismiss()
        }
    }
}
