/*
 * Loads every stored theme from the database into the dialog's theme adapter.
 */
package app.ui

import aris.hacker.launcher.database.AppDatabase

suspend fun initThemes(host: SelectWidgetDialog) {
    val dao = AppDatabase.Accessor.getInstance().getThemeDao()
    val themes = dao.getAll()
    host.themeAdapter.submit(themes)
}
