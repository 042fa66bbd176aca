/*
 * Handles the two items of a site's popup. Edit reopens the FindMoreDialog add dialog in EDIT
 * state for this site's name. Delete shows a confirmation whose OK button hands the dialog and
 * item to DeleteConfirmListener. Returning true marks the click as consumed, and any other item id
 * returns false so it stays unhandled here.
 */
package app.ui

import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import app.launcher.home.DismissDialogClickListener
import app.search.InstantSearchItem
import aris.hacker.launcher.R

/**
 * The edit / delete popup of a long-pressed instant-search site. This is the menu role of
 * MultiTaskListener, a file that also holds another library's internals and stays out of the build.
 */
class InstantSearchMenuListener(private val dialog: FindMoreDialog, private val item: InstantSearchItem) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_edit -> dialog.showAddDialog(InstantSearchWebDialog.DialogState.EDIT, item.name)
            R.id.menu_delete -> {
                // Deleting asks first; OK deletes the row, Cancel only closes.
                val context = dialog.context ?: return true
                AlertDialog.Builder(context)
                    .setTitle("Do you want to delete the item?")
                    .setPositiveButton(android.R.string.ok, DeleteConfirmListener(dialog, item))
                    .setNegativeButton(android.R.string.cancel, DismissDialogClickListener(1))
                    .show()
            }
            else -> return false
        }
        return true
    }
}
