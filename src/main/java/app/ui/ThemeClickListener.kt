/*
 * When an item is tapped, applies the theme at that position and closes the dialog only if
 * applying reports success; long presses do nothing.
 */
package app.ui

import android.app.Dialog
import android.view.View
import adapter.OnItemClickListener
import app.helper.ThemeHelper

class ThemeClickListener(private val themeDialog: SelectThemeDialog, private val dialog: Dialog) : OnItemClickListener {

    override fun onItemClick(
        view: View,
        position: Int
    ) {
        // The position must be within the adapter's item list.
        val entity = themeDialog.adapter.items[position]
        ThemeHelper.applyTheme(
            themeDialog.context,
            entity, DismissOnSuccess(dialog))
    }

    override fun onItemLongClick(view: View, position: Int) {
        //empty
    }
}
