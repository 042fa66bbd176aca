/*
 * Gives the picker's classes the home screen's names, and adds a scroll listener for the picker's
 * grid.
 */
package dialog

import androidx.recyclerview.widget.RecyclerView
import app.ui.JobCancelListener
import app.ui.SelectThemeDialog
import app.ui.ThemeClickListener
import com.bumptech.glide.Glide

/** The theme picker the home screen's Themes button opens. */
typealias ThemeDialog = SelectThemeDialog

/** Dismissing the picker cancels its job. */
typealias ThemeDismissListener = JobCancelListener

/** A tapped theme is applied; the picker closes when it was. */
typealias ThemeItemClickListener = ThemeClickListener

/** Holds back the previews' image loads while the grid flings, and resumes them when it settles. */
class ThemeScrollListener(private val themeDialog: ThemeDialog) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val glide = Glide.with(themeDialog.context)
        // Glide requests are paused only while the grid settles after a fling. Dragging and idle
        // both resume them, so slow scrolls still load previews.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) glide.pauseRequests() else glide.resumeRequests()
    }
}
