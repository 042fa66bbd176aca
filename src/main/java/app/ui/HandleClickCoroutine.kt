/*
 * Flips the clicked item's stored enabled flag, then refreshes the dialog.
 */
package app.ui

import kotlinx.coroutines.launch
import app.search.InstantSearchItem

suspend fun handleClick(host: InstantSearchDialog, item: InstantSearchItem) {
    host.dao.setSelected(item.name, !item.enabled)
    host.update()
}
