package app.ui

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu

/**
 * Shows the menu items' icons in the popup. appcompat 1.3.1 has no PopupMenu.setForceShowIcon;
 * its menu shows optional icons when told so.
 */
fun PopupMenu.setForceShowIcon(show: Boolean) {
    (menu as? MenuBuilder)?.setOptionalIconsVisible(show)
}
