/*
 * Builds a dialog that offers access in exchange for watching an ad. It inflates the layout and
 * checks that each required view is present. It wraps those views in a ViewHolderBinding and may
 * slide in a preview image. The earn-points button goes to RewardAdClickListener. The applied flag
 * and the onApply callback are public, so outside actions such as ShowAppliableStateAction can
 * change the dialog's state.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.ui2.ViewHolderBinding
import aris.hacker.launcher.R
import aris.hacker.launcher.database.ThemeEntity

class WatchAdDialog(@JvmField val context: Context, preview: String) {

    /**
     * Starts false; ShowAppliableStateAction sets it to true.
     */
    @JvmField
    var applied = false

    @JvmField
    val dialog = Dialog(context, R.style.MyDialog)

    val binding: ViewHolderBinding

    /**
     * Holds an action that does nothing until a caller assigns a real one.
     */
    @JvmField
    var onApply : () -> Unit

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_watch_ad_to_access, null, false)
        // Each lookup throws a NullPointerException naming the missing view's resource id.
        val applyingThemeEpGroup = ViewBindings.findChildViewById<LinearLayout>(view, R.id.applying_theme_ep_group)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.applying_theme_ep_group))
        val earnPointsBtn = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btn_earn_points)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_earn_points))
        val buttonCtv = ViewBindings.findChildViewById<TextView>(view, R.id.button_ctv)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button_ctv))
        val hintCtv = ViewBindings.findChildViewById<TextView>(view, R.id.hint_ctv)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.hint_ctv))
        val previewIv = ViewBindings.findChildViewById<ImageView>(view, R.id.preview)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.preview))
        val progressEarnPoint = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_earn_point)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progress_earn_point))
        // The root view must be a CardView, or the cast throws.
        binding = ViewHolderBinding(view as CardView, applyingThemeEpGroup, earnPointsBtn, buttonCtv, hintCtv, previewIv, progressEarnPoint)
        onApply = WatchAdDialogEmptyAction
        dialog.setContentView(binding.cardView as CardView)
        // A touch outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false)
        // With an empty preview string, no image is loaded and no animation runs.
        if (preview.isNotEmpty()) {
            ThemeEntity.loadPreview(previewIv, preview)
            with (previewIv) {
                // The image starts about 100dp to the left. At density 2 that is -199.5 px, and it
                // slides to 0 over 300 ms while fading to full opacity.
                translationX = -100 * this@WatchAdDialog.context.resources.displayMetrics.density + 0.5f
                animate()
                        .alpha(1f)
                        .translationX(0f)
                        .setDuration(300)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
            }
        }
        binding.earnPointsBtn.setOnClickListener(RewardAdClickListener(1, this))
    }
}

private object WatchAdDialogEmptyAction : ()->Unit {
    override fun invoke() {}
}
