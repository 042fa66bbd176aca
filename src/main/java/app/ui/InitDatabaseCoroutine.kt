package app.ui

import app.search2.SearchEntry
import app.search.InstantSearchItem

suspend fun initDatabase(host: InstantSearchDialog) {
    val itemList = host.dao.getAll()
    // Store every default item whose label is not in the database yet
    for (item in listOf(InstantSearchItem.FIRST_DEFAULT, InstantSearchItem.SECOND_DEFAULT, InstantSearchItem.THIRD_DEFAULT)) {
        // Existing rows are never overwritten, so a stored enabled flag survives repeated runs.
        if (itemList.none { it.name == item.name })
            host.dao.insert(SearchEntry(item.name, item.description, item.urlTemplate, item.enabled))
    }
}
