package aris.hacker.launcher.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import aris.hacker.launcher.view.progress.RingProgressView;

/** The views of layout_widget_status_circle: a turning background, a ring, a label and a value. */
public final class LayoutWidgetStatusCircleBinding implements ViewBinding {
    public final RelativeLayout root;
    public final ImageView background;
    public final RingProgressView ringProgress;
    public final AppCompatTextView statusLabel;
    public final AppCompatTextView statusValue;

    public LayoutWidgetStatusCircleBinding(RelativeLayout root, ImageView background, RingProgressView ringProgress,
            AppCompatTextView statusLabel, AppCompatTextView statusValue) {
        this.root = root;
        this.background = background;
        this.ringProgress = ringProgress;
        this.statusLabel = statusLabel;
        this.statusValue = statusValue;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
