/*
 * Handles the three popup choices for one app. Info and uninstall pass its package name to
 * AppHelper; remove runs a database job in the caller's scope.
 */
package app.launcher.home

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.ads.AppHelper
import app.model.AppInfo
import aris.hacker.launcher.R
import aris.hacker.launcher.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The popup of a long-pressed home app: app info, remove from home, uninstall. This is the menu
 * role of EventCursorMapper, a file that also holds another library's internals and stays out of
 * the build.
 */
class RemoveAppMenuListener(private val scope: CoroutineScope, private val app: AppInfo, private val view: View) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_info -> AppHelper.openAppSettings(view.context, app.packageName)
            // launch returns at once, so the menu click does not wait for the removal. The removal
            // runs with the home app DAO and lives only as long as the given scope.
            R.id.menu_remove -> scope.launch(block = RemoveAppFromHomeContinuation(AppDatabase.getInstance().getHomeAppDao(), app))
            R.id.menu_uninstall -> AppHelper.uninstallApp(view.context, app.packageName)
            else -> return false
        }
        return true
    }
}
