/*
 * Shows the installed apps as a list in a bottom sheet. onCreateView inflates the list, wires the
 * shared adapter and fills it once with a copy of the known apps. Taps and long presses look up
 * the app by adapter position, so they always act on the list as it was submitted.
 */
package drawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import app.ui.setForceShowIcon
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemAdapter
import adapter.OnItemClickListener
import app.ads.AppHelper
import app.launcher.home.AppItemMenuListener
import app.manager.InstalledAppManager
import app.model.AppInfo
import aris.hacker.launcher.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The apps drawer: a bottom sheet listing the installed apps. A tap launches the app; a long press
 * offers add to home, app info and uninstall.
 */
class AppsDrawerDialog : BottomSheetDialogFragment(), CoroutineScope by MainScope() {
    /**
     * Each row reuses item_search_bar and only sets the icon and the name, so that layout must
     * keep both ids.
     */
    val appsAdapter = ItemAdapter<AppInfo>(R.layout.item_search_bar) { holder, app ->
        holder.itemView.findViewById<ImageView>(R.id.ivIcon).setImageDrawable(app.drawable)
        holder.itemView.findViewById<TextView>(R.id.tvName).text = app.name
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_apps_drawer, container, false)
        view.findViewById<RecyclerView>(R.id.rvApps).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = appsAdapter
        }
        appsAdapter.listener = object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The sheet is dismissed after the launch request is made, so it is gone when the
                // user returns.
                AppHelper.launchApp(view.context, appsAdapter.items[position].packageName)
                dismiss()
            }

            override fun onItemLongClick(view: View, position: Int) {
                PopupMenu(view.context, view).apply {
                    menuInflater.inflate(R.menu.menu_app_popup_add, menu)
                    setForceShowIcon(true)
                    // The menu listener gets this fragment, the app under the press and the row's
                    // view, so its actions can close the sheet and anchor to the row.
                    setOnMenuItemClickListener(AppItemMenuListener(this@AppsDrawerDialog, appsAdapter.items[position], view, 1))
                    show()
                }
            }
        }
        // The apps known at the time the drawer opens; the package receiver keeps the set current.
        appsAdapter.submit(InstalledAppManager.installedApps.toList())
        return view
    }
}
