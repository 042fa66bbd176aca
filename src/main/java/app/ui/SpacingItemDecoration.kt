/*
 * Adds about 2dp of spacing above each widget grid cell and half that on either side.
 */
package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.manager.AppInstance

class SpacingItemDecoration(host: SelectWidgetDialog) : RecyclerView.ItemDecoration() {
    private val spacing = ((host.context ?: AppInstance.instance.applicationContext).resources.displayMetrics.density * 2 + 0.5f) // 2dp in pixels

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The +0.5 rounds before truncation: at density 3, spacing is 6.5, which gives a top of 6
        // and sides of 3.
        outRect.top = spacing.toInt()
        outRect.left = (spacing / 2).toInt()
        outRect.right = (spacing / 2).toInt()
    }
}
