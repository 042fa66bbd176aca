/*
 * Loads every stored instant-search entry through the dialog's dao and splits the entries by their
 * selected flag into the selected and store adapters.
 */
package app.ui

import app.search.InstantSearchItem
import kotlinx.coroutines.launch

fun FindMoreDialog.update() {
    launch {
        val items = dao.getAll()
        selectedAdapter.submit(items.filter { entry ->
            entry.selected
        }.map { entry ->
            InstantSearchItem.fromEntity(entry)
        })

        storeAdapter.submit(items.filter { entry ->
            !entry.selected
        }.map { entry ->
            InstantSearchItem.fromEntity(entry)
        })
    }
}
