package aris.hacker.launcher.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

/** The views of layout_widget_tracking: the background, the turning C3 ring and the blinking centre. */
public final class LayoutWidgetTrackingBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView trackingBackground;
    public final ImageView trackingC3;
    public final ImageView trackingCenter;

    public LayoutWidgetTrackingBinding(FrameLayout root, ImageView trackingBackground, ImageView trackingC3,
            ImageView trackingCenter) {
        this.root = root;
        this.trackingBackground = trackingBackground;
        this.trackingC3 = trackingC3;
        this.trackingCenter = trackingCenter;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
