/*
 * Click listener that copies the given result string to the clipboard under the label "QR Code",
 * shows a short confirmation toast, then closes the dialog it was built with.
 */
package app.launcher.home

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import aris.hacker.launcher.R

class CopyTextClickListener(
    val activity: Activity,
    val result: String,
    val dialog: Dialog
) : android.view.View.OnClickListener {
  override fun onClick(v: android.view.View?) {
    val clipboard: ClipboardManager =
        activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("QR Code", result)
    clipboard.setPrimaryClip(clip)
    Toast.makeText(
            activity,
            activity.getString(R.string.text_copied_to_clipboard),
            Toast.LENGTH_SHORT
        )
        .show()
    // The dialog is closed last, so it stays open if an earlier step throws.
    dialog.dismiss()
  }
}
