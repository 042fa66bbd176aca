/*
 * Handles taps and long presses on the search results adapter. A tap launches an AppInfo or runs a
 * HomeButtonItem's action. For an InstantSearchItem, a tap builds a URL from the item's template
 * and the typed query, opens it with an ACTION_VIEW intent and passes that intent to
 * ConsoleLogger. A long press on an AppInfo opens a popup with icons whose choices go to
 * AppItemMenuListener; other types ignore long presses.
 */
package app.launcher.home

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.ui.setForceShowIcon
import app.model.AppInfo
import app.search.InstantSearchItem
import model.HomeButtonItem
import model.HomeItem
import app.ads.AppHelper
import helper.ConsoleLogger
import app.image.DebugFlags
import aris.hacker.launcher.R
import aris.hacker.launcher.ui.HomeActivity
import adapter.ItemAdapter
import adapter.OnItemClickListener

class SearchItemClickListener(
    private val activity: HomeActivity,
    private val adapter: ItemAdapter<HomeItem>
) : OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        if (DebugFlags.enabled) {
            Log.d("HomeActivity", "onItemClick: $position")
        }
        // The position must lie inside adapter.items.
        adapter.items[position].let {
            when (it) {
                is AppInfo -> {
                    AppHelper.launchApp(activity, it.packageName)
                }
                is HomeButtonItem -> {
                    it.action()
                }
                is InstantSearchItem -> {
                    val binding = activity.binding
                    // Without a binding the query cannot be read, so the tap does nothing.
                    if (binding != null) {
                        // Surrounding whitespace is trimmed: input " a b " becomes "a b", and
                        // Uri.encode then turns it into "a%20b".
                        val query = binding.etInput.text.trim().toString()
                        // The "$s" placeholder in the template is replaced by the typed query,
                        // URL-encoded
                        val url = it.urlTemplate.replace("\$s", Uri.encode(query))
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        activity.startActivity(intent)
                        ConsoleLogger.log(intent)
                    }
                }
                else -> {
                    // Unknown types are only logged, and only when debug logging is on.
                    if (DebugFlags.enabled) {
                        Log.e("HomeActivity", "onItemClick: unknown type")
                    }
                }
            }
        }
    }

    override fun onItemLongClick(view: View, position: Int) {
        if (DebugFlags.enabled) {
            Log.d("HomeActivity", "onItemLongClick: $position")
        }
        adapter.items[position].let {
            when (it) {
                is AppInfo -> {
                    PopupMenu(activity, view).apply {
                        menuInflater.inflate(R.menu.menu_app_popup_add, menu)
                        // Force the popup to show menu item icons
                        setForceShowIcon(true)
                        setOnMenuItemClickListener(AppItemMenuListener(activity, it, view, 0))
                        show()
                    }
                }
            }
        }
    }
}
