/*
 * Generic RecyclerView adapter: every row uses one layout and is filled by the bind lambda, and
 * one shared click listener is set after construction. Rows change through setItems, where the
 * caller notifies, or through submit, which redraws everything.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are all inflated from [layoutRes] and filled by [bind]. Clicks and
 * long clicks on a row go to [listener] with the row's position.
 */
class ItemAdapter<T>(
    @LayoutRes private val layoutRes: Int,
    private val bind: (ItemHolder, T) -> Unit
) : RecyclerView.Adapter<ItemHolder>() {
    private var data: List<T> = emptyList()
    val items: List<T> get() = data
    var listener: OnItemClickListener? = null

    /** Replaces the rows without redrawing; the caller notifies. */
    fun setItems(list: List<T>) {
        data = list
    }

    /** Replaces the rows and redraws the list. */
    fun submit(list: List<T>) {
        setItems(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val holder = ItemHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
        // The position is read when the click happens, not when the holder is created, because a
        // holder is reused for other rows. NO_POSITION, meaning the row is leaving the list, sends
        // nothing.
        holder.itemView.setOnClickListener { view ->
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                ?.let { listener?.onItemClick(view, it) }
        }
        holder.itemView.setOnLongClickListener { view ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) listener?.onItemLongClick(view, position)
            // The long click counts as consumed only when a listener is set; without one, the
            // view's normal long-press handling still runs.
            listener != null
        }
        return holder
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) = bind(holder, items[position])

    override fun getItemCount(): Int = items.size
}
