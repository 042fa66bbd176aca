/*
 * Handles taps and long presses on the home list. A tap launches an AppInfo item through AppHelper
 * or runs a HomeButtonItem's action. A long press on an AppInfo opens a popup whose menu choices
 * go to RemoveAppMenuListener. Items are looked up by position in the activity's homeAdapter.
 */
package app.launcher.home

import android.util.Log
import android.view.View
import androidx.appcompat.widget.PopupMenu
import model.HomeButtonItem
import app.model.AppInfo
import app.ads.AppHelper
import app.image.DebugFlags
import aris.hacker.launcher.R
import aris.hacker.launcher.ui.HomeActivity
import adapter.OnItemClickListener

class HomeItemClickListener(
    private val activity: HomeActivity,
    private val hostActivity: HomeActivity
) : OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        if (DebugFlags.enabled) {
            Log.d("HomeActivity", "onItemClick: $position")
        }
        // The position must lie inside homeAdapter.items; items of other types fall through with
        // no effect.
        val item = activity.homeAdapter.items[position]
        if (item is AppInfo) {
            // The app is launched from hostActivity, while the item list is read from activity.
            AppHelper.launchApp(hostActivity, item.packageName)
        } else if (item is HomeButtonItem) {
            item.action()
        }
    }

    override fun onItemLongClick(view: View, position: Int) {
        if (DebugFlags.enabled) {
            Log.d("HomeActivity", "onItemLongClick: $position")
        }
        val item = activity.homeAdapter.items[position]
        if (item is AppInfo) {
            PopupMenu(activity, view).apply {
                menuInflater.inflate(R.menu.menu_app_popup_remove, menu)
                setOnMenuItemClickListener(RemoveAppMenuListener(activity, item, view))
                show()
            }
        }
    }
}
