package aris.hacker.launcher.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import aris.hacker.launcher.R;
import aris.hacker.launcher.view.GridLineView;
import aris.hacker.launcher.view.RadarView;

/** The views of layout_widget_radar: a map under a grid and the radar sweep. */
public final class LayoutWidgetRadarBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView map;
    public final GridLineView grid;
    public final RadarView radarView;

    private LayoutWidgetRadarBinding(FrameLayout root, ImageView map, GridLineView grid, RadarView radarView) {
        this.root = root;
        this.map = map;
        this.grid = grid;
        this.radarView = radarView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static LayoutWidgetRadarBinding bind(View rootView) {
        ImageView map = ViewBindings.findChildViewById(rootView, R.id.map);
        GridLineView grid = ViewBindings.findChildViewById(rootView, R.id.grid);
        RadarView radarView = ViewBindings.findChildViewById(rootView, R.id.radarView);
        int missing = map == null ? R.id.map : grid == null ? R.id.grid : radarView == null ? R.id.radarView : 0;
        if (missing != 0) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(missing));
        }
        return new LayoutWidgetRadarBinding((FrameLayout) rootView, map, grid, radarView);
    }
}
