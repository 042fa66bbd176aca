/*
 * Lists a widget's options and asks for a new value on tap: a list dialog when the option has
 * fixed values, otherwise SetWidthDialog seeded from the current value. The chosen string goes to
 * the listener with the row position, and then that row is redrawn. Call setItems before the list
 * shows, because every bind and every tap indexes items.
 */
package adapter

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.WidgetOption
import app.ui.SetWidthDialog
import app.widget.OnWidthSelectedListener
import aris.hacker.launcher.R
import widget.OptionChangeListener

/**
 * The options of a widget in its config dialog, one row each (title and value). A tap picks a new
 * value: from the option's values when it has some, else a size through SetWidthDialog. The
 * choice goes to [listener].
 */
class OptionAdapter : RecyclerView.Adapter<OptionAdapter.Holder>() {
    private var items: List<WidgetOption> = emptyList()

    @JvmField
    var listener: OptionChangeListener? = null

    fun setItems(items: List<WidgetOption>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_widget_option, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = items[position]
        holder.title.setText(option.title)
        holder.value.text = option.value
        // The position is taken from the holder at tap time, so a reused holder reports the row it
        // shows now.
        holder.itemView.setOnClickListener { choose(it, holder.bindingAdapterPosition) }
    }

    private fun choose(view: View, position: Int) {
        val option = items[position]
        val chosen = { value: String ->
            listener?.onChange(position, value)
            notifyItemChanged(position)
        }
        if (option.values.isNotEmpty()) {
            AlertDialog.Builder(view.context)
                .setTitle(option.title)
                .setItems(option.values) { _, which -> chosen(option.values[which]) }
                .show()
        } else {
            // A value that is not a whole number, such as "" or "wrap", starts the dialog at 100.
            val width = option.value.toIntOrNull() ?: 100
            SetWidthDialog(view.context, option.title, width, OnWidthSelectedListener { chosen(it.toString()) }).show()
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvOptionTitle)
        val value: TextView = view.findViewById(R.id.tvOptionValue)
    }
}
