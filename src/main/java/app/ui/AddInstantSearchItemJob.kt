package app.ui

import android.widget.Button
import android.widget.Toast
import app.search2.InstantSearchDao
import app.search2.SearchEntry
import app.ui2.ExternalStorageFactory
import aris.hacker.launcher.R

/**
 * Saves the entry. In edit mode, the old row is deleted first so its own name doesn't count as a
 * duplicate.
 */
internal suspend fun InstantSearchWebDialog.addInstantSearchItemJob(dao: InstantSearchDao, newItem: SearchEntry, binding: ExternalStorageFactory) {
    if (state == InstantSearchWebDialog.DialogState.EDIT) {
        websiteKey?.let {
            dao.deleteByName(it)
        }
    }
    // On a name clash only a toast is shown and nothing is inserted.
    if (dao.exists(newItem.name)) {
        Toast.makeText(m(), R.string.instant_search_name_exists, Toast.LENGTH_SHORT).show()
    } else {
        dao.insert(newItem)
        (binding.sessionProvider as Button).isEnabled = false
        S(false, false)
    }
}
