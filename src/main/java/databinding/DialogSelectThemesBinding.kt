/*
 * Holds the theme picker's views, which are found and passed in by the caller.
 */
package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

/** The views of dialog_select_themes that the theme picker uses. */
class DialogSelectThemesBinding(
    private val root: LinearLayout,
    val ivClose: ImageView,
    val swipeRefresh: SwipeRefreshLayout,
) : ViewBinding {
    /**
     * The root comes back typed as a LinearLayout.
     */
    override fun getRoot(): LinearLayout = root
}
