package app.ui

import app.search.InstantSearchItem

suspend fun deleteItemFromDatabase(dialog: InstantSearchDialog, item: InstantSearchItem) {
    // Matches on the item's label, not on the item object.
    dialog.dao.deleteByName(item.name)
}
