package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holds a colour row, whose click opens the colour picker (app.location.ColorPickerClickListener). */
class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
