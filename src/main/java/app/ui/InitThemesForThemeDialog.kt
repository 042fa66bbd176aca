/*
 * Fills the theme dialog's list with every saved theme, newest updatedAt first. Being suspend, it
 * must run inside a coroutine the caller starts.
 */
package app.ui

import aris.hacker.launcher.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun initThemes(themeDialog: SelectThemeDialog) {
    // The query runs on the caller's dispatcher. Only the adapter update is moved to Main, because
    // views must be touched on the UI thread.
    val themes = AppDatabase.getInstance().getThemeDao().getAll()
    withContext(Dispatchers.Main) {
        themeDialog.adapter.submit(themes)
    }
}
