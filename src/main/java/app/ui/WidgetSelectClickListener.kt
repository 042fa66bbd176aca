/*
 * On a tap, hands the widget at that position to onSelect, closes the dialog and logs a
 * select_widget analytics event with the widget's id; long presses do nothing.
 */
package app.ui

import adapter.OnItemClickListener
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import app.model.WidgetData

/**
 * A click listener for view holder item, which will send the select widget to the target
 */
class WidgetSelectClickListener(
    private val host: SelectWidgetDialog,
    private val onSelect: (WidgetData) -> Unit,
    private val dialog: Dialog,
) : OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        // position must be a valid index into the adapter's items, or the lookup throws.
        val item = host.widgetAdapter.items[position]
        onSelect(item)
        dialog.dismiss()
        val analytics = FirebaseAnalytics.getInstance(host.context)
        val bundle = Bundle()
        bundle.putString("widget_id", item.id.toString())
        analytics.logEvent("select_widget", bundle)
    }

    override fun onItemLongClick(view: View, position: Int) = Unit
}
