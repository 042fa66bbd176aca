/*
 * Implements the arch Function interface so it can be passed wherever a mapping callback is
 * expected; an empty input gives an empty list.
 */
package app.data

import androidx.arch.core.util.Function
import app.search.InstantSearchItem
import app.search2.SearchEntry

/**
 * Maps instant-search rows to the items the lists show, one item per row in row order.
 */
class MapCallback(val variant: Int) : Function<List<SearchEntry>, List<InstantSearchItem>> {
    override fun apply(input: List<SearchEntry>): List<InstantSearchItem> = input.map { InstantSearchItem.fromEntity(it) }
}
