package aris.hacker.launcher.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/** The views of layout_widget_spin: a background and two layers turning over it. */
public final class LayoutWidgetSpinBinding implements ViewBinding {
    public final RelativeLayout root;
    public final ImageView spinBackground;
    public final ImageView spinBaseLayer;
    public final ImageView spinTopLayer;

    public LayoutWidgetSpinBinding(RelativeLayout root, ImageView spinBackground, ImageView spinBaseLayer,
            ImageView spinTopLayer) {
        this.root = root;
        this.spinBackground = spinBackground;
        this.spinBaseLayer = spinBaseLayer;
        this.spinTopLayer = spinTopLayer;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
