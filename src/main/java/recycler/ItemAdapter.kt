/*
 * Holds the list given to setItems and redraws it in full on each call. Each row's layout comes
 * from its item's viewType. The title and description are filled when the layout has those views,
 * and the item's own callback binds the rest.
 */
package recycler

import adapter.ItemHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import aris.hacker.launcher.R
import model.ConfigItem

/** The settings page's list: each row's layout follows its viewType, and its callback binds the rest. */
class ItemAdapter : RecyclerView.Adapter<ItemHolder>() {
    private var items: List<ConfigItem> = emptyList()

    fun setItems(list: List<ConfigItem>) {
        items = list
        // Every row is rebound, since old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val layout = when (viewType) {
            // Types 7, 5 and 3 pick the header, switch and icon layouts; any other type gets the
            // action layout.
            7 -> R.layout.item_config_header
            5 -> R.layout.item_config_switch
            3 -> R.layout.item_config_icon
            else -> R.layout.item_config_action
        }
        return ItemHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        // The lookups are nullable, so a layout without a title or description view is simply
        // skipped.
        holder.itemView.findViewById<TextView?>(R.id.config_title)?.text = item.title
        holder.itemView.findViewById<TextView?>(R.id.config_desc)?.apply {
            text = item.description
            // GONE rather than INVISIBLE, so an empty description takes no space in the row.
            visibility = if (item.description.isEmpty()) View.GONE else View.VISIBLE
        }
        // The callback runs last, so it can override the title and description set above.
        item.callback(holder, position)
    }

    override fun getItemCount(): Int = items.size
}
