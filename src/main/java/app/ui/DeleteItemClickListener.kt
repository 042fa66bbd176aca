package app.ui

import adapter.OnItemClickListener
import android.app.Dialog
import android.view.View
import app.helper.ThemeHelper

/**
 * A click listener for theme items, which hands the clicked item to [ThemeHelper.applyTheme]
 * together with a callback that dismisses the dialog
 */
class DeleteItemClickListener(
    private val host: SelectWidgetDialog,
    private val dialog: Dialog,
) : OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        // position must be a valid index into themeAdapter.items.
        val item = host.themeAdapter.items[position]
        // The dialog closes only when this callback receives true.
        val onDelete = DismissDialogAction(dialog)
        ThemeHelper.applyTheme(host.context, item, onDelete)
    }

    /**
     * Long clicks are ignored.
     */
    override fun onItemLongClick(view: View, position: Int) = Unit
}
