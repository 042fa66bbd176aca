package app.ui

import app.search.InstantSearchItem
import kotlinx.coroutines.CoroutineScope

suspend fun deleteItemFromDatabase(dialog: InstantSearchDialog, item: InstantSearchItem) {
    // Matches on the item's label, not on the item object.
    dialog.dao.deleteByName(item.name)
}

/** The deletion as a coroutine body that Java code launches in the dialog's scope. */
class DeleteItemCoroutine(private val dialog: InstantSearchDialog, private val item: InstantSearchItem) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deleteItemFromDatabase(dialog, item)
}
