/*
 * Keeps the widget group's views, passed in already found, exposing each corner's FrameLayout as a
 * field. The loading bar arrives as a nested binding of its own, and getRoot returns the
 * RelativeLayout.
 */
package app.ui2;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/** The views of layout_widget_container: four corners, the background image and the loading bar. */
public final class WidgetGroupBinding implements ViewBinding {
    public final FrameLayout bottomLeft;
    public final FrameLayout bottomRight;
    public final ImageView ivBg;
    public final LoadingProgressBinding progress;
    public final RelativeLayout root;
    public final FrameLayout topLeft;
    public final FrameLayout topRight;

    /**
     * root comes fifth, between progress and topLeft, and the two bottom FrameLayouts come first,
     * so swapped arguments of the same type compile but bind the wrong corner.
     */
    public WidgetGroupBinding(FrameLayout bottomLeft, FrameLayout bottomRight, ImageView ivBg,
            LoadingProgressBinding progress, RelativeLayout root, FrameLayout topLeft, FrameLayout topRight) {
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        this.ivBg = ivBg;
        this.progress = progress;
        this.root = root;
        this.topLeft = topLeft;
        this.topRight = topRight;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
