/*
 * Holds the HUD status widget's views, found elsewhere. The ring is a RingProgressView, so callers
 * set its percent and theme colour directly, and write the matching number into the value text.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import aris.hacker.launcher.view.progress.RingProgressView;

/** The views of layout_widget_hud_status: two side images, a ring and its value. */
public final class HudStatusBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView hudStatusBackground;
    public final ImageView hudStatusBackgroundRight;
    public final RingProgressView hudStatusRingView;
    public final AppCompatTextView hudStatusValueTv;

    /**
     * Both background images are ImageViews of the same type, so a swapped pair would still
     * compile. The order must match the left image and then the right one.
     */
    public HudStatusBinding(LinearLayout root, ImageView hudStatusBackground, ImageView hudStatusBackgroundRight,
            RingProgressView hudStatusRingView, AppCompatTextView hudStatusValueTv) {
        this.root = root;
        this.hudStatusBackground = hudStatusBackground;
        this.hudStatusBackgroundRight = hudStatusBackgroundRight;
        this.hudStatusRingView = hudStatusRingView;
        this.hudStatusValueTv = hudStatusValueTv;
    }

    /**
     * This is the LinearLayout that was passed in as root.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
