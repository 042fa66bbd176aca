package app.ui

import android.widget.Toast
import app.search2.InstantSearchDao
import app.search2.SearchEntry
import aris.hacker.launcher.databinding.LayoutAddInstantSearchWebsiteBinding
import aris.hacker.launcher.R
import kotlinx.coroutines.CoroutineScope

/**
 * Saves the entry. In edit mode, the old row is deleted first so its own name doesn't count as a
 * duplicate.
 */
internal suspend fun InstantSearchWebDialog.addInstantSearchItemJob(dao: InstantSearchDao, newItem: SearchEntry, binding: LayoutAddInstantSearchWebsiteBinding) {
    if (state == InstantSearchWebDialog.DialogState.EDIT) {
        websiteKey?.let {
            dao.deleteByName(it)
        }
    }
    // On a name clash only a toast is shown and nothing is inserted.
    if (dao.exists(newItem.name)) {
        // The edited row was deleted above; on a clash it is put back as it was.
        if (state == InstantSearchWebDialog.DialogState.EDIT) savedItem?.let { dao.insert(it) }
        Toast.makeText(context, R.string.instant_search_name_exists, Toast.LENGTH_SHORT).show()
    } else {
        dao.insert(newItem)
        binding.addButton.isEnabled = false
        dismiss()
    }
}

/** [addInstantSearchItemJob] as a coroutine body that Java code launches in the dialog's scope. */
class AddInstantSearchItemJob(
    private val dialog: InstantSearchWebDialog,
    private val dao: InstantSearchDao,
    private val newItem: SearchEntry,
    private val binding: LayoutAddInstantSearchWebsiteBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = dialog.addInstantSearchItemJob(dao, newItem, binding)
}
