/*
 * Turns taps and long presses on an instant-search row into actions: the position is looked up in
 * the listener's adapter, a tap runs handleClick in the dialog's coroutine scope, and a long press
 * opens an edit popup unless the item is one of the three defaults.
 */
package app.ui

import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import aris.hacker.launcher.R
import adapter.ItemAdapter
import adapter.OnItemClickListener
import app.search.InstantSearchItem
import kotlinx.coroutines.launch

class InstantSearchClickListener(
    private val fragment: FindMoreDialog,
    private val adapter: ItemAdapter<InstantSearchItem>
) : OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        // The position must be a valid index into the adapter's current items.
        val item = adapter.items[position]
        fragment.launch {
            handleClick(fragment, item)
        }
    }

    override fun onItemLongClick(view: View, position: Int) {
        val item = adapter.items[position]
        // Default items cannot be edited
        if (item.name == InstantSearchItem.FIRST_DEFAULT.name || item.name == InstantSearchItem.SECOND_DEFAULT.name || item.name == InstantSearchItem.THIRD_DEFAULT.name) {
            // Defaults are recognised by name, so any item named like one of them gets this toast
            // instead of the menu.
            Toast.makeText(
                fragment.context,
                R.string.instant_search_default_item_error,
                Toast.LENGTH_SHORT
            ).show()
        } else {

            val menuPopupHelper = PopupMenu(fragment.requireContext(), view)

            menuPopupHelper.menuInflater.inflate(R.menu.menu_instant_search_popup, menuPopupHelper.menu)

            menuPopupHelper.setForceShowIcon(true)

            menuPopupHelper.setOnMenuItemClickListener(InstantSearchMenuListener(fragment, item))

            menuPopupHelper.show()
        }
    }

}
