package app.ui

import app.search.InstantSearchItem
import kotlinx.coroutines.launch

/**
 * Each row goes to exactly one adapter by its selected flag. This returns before the load
 * finishes.
 */
fun FindMoreDialog.update() {
    launch {
        val items = dao.getAll()
        selectedAdapter.submit(items. filter { t ->
            t. selected
        }. map { t2 ->
            InstantSearchItem.fromEntity(t2)
        })

        storeAdapter.submit(items. filter { t ->
            !t. selected
        }. map { t2 ->
            InstantSearchItem.fromEntity(t2)
        })
    }
}
