/*
 * Describes one settings row by a layout code and a bind callback, which is called with the row's
 * ItemHolder.
 */
package model

import adapter.ItemHolder

/**
 * A row of the settings page. [viewType] picks its layout: 7 a group header, 5 a switch, 4 a
 * clickable row, 3 a row with an icon; [callback] binds what is particular to it.
 */
class ConfigItem(
    val title: String,
    val description: String,
    val viewType: Int,
    val callback: (ItemHolder, Int) -> Unit
) {
    /**
     * For rows whose callback fills in everything itself; title and description are left empty.
     */
    constructor(callback: (ItemHolder, Int) -> Unit, viewType: Int) : this("", "", viewType, callback)
}
