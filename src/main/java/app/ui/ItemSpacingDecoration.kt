/*
 * Gives every grid item a gap of about two density-independent pixels on the left and right, and
 * half that above and below.
 */
package app.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.manager.AppInstance

class ItemSpacingDecoration(host: SelectWidgetDialog) : RecyclerView.ItemDecoration() {
    private val spacing: Float

    init {
        val context: Context = host.context ?: AppInstance.instance.applicationContext
        val metrics = context.resources.displayMetrics
        // The + 0.5f rounds to nearest when truncated; e.g. density 3 gives 6.5, so 6 px at the
        // sides and 3 px at top and bottom.
        spacing = 2f * metrics.density + 0.5f
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        outRect.left = spacing.toInt()
        outRect.top = spacing.div(2f).toInt()
        outRect.bottom = spacing.div(2f).toInt()
        outRect.right = spacing.toInt()
    }
}
