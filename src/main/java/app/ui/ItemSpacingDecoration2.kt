/*
 * Adds spacing around each RecyclerView item. The spacing is computed once from screen density:
 * the full value goes on the left and right, and half of it goes on the top and bottom.
 */
package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.manager.AppInstance

class ItemSpacingDecoration2(themeDialog: SelectThemeDialog) : RecyclerView.ItemDecoration() {
    private val spacing: Float
    init {
        // Falls back to the application context when the dialog has no context of its own.
        val context = themeDialog.context ?: AppInstance.getContext()
        // With density 2.0 this is 2*2+0.5 = 4.5, so the sides get 4 px and top and bottom get 2
        // px (2.25 truncated); with density 3.0 the sides get 6 px and top and bottom get 3 px.
        spacing = context.resources.displayMetrics.run { density * 2f + 0.5f }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = spacing.toInt()
        outRect.top = (spacing / 2).toInt()
        outRect.bottom = (spacing / 2).toInt()
        outRect.right = spacing.toInt()
    }
}
