/*
 * Plain holder for a row that ItemAdapter inflates and binds.
 */
package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
