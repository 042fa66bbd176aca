/*
 * Receives a row's click or long click with its current adapter position.
 */
package adapter

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
    fun onItemLongClick(view: View, position: Int)
}
