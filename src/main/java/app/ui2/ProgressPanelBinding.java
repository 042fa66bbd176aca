/*
 * Declares the views that a battery progress panel binding exposes: a main ring, a line progress
 * bar, four text views, three icons and a footer layout. It also holds a BatteryWidget.Model.
 * Subclasses supply the view mapping and implement setViewModel, which applies the model's colours
 * to these views. The fields are final and are set once from the inflated layout.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.widget.BatteryWidget;
import aris.hacker.launcher.view.progress.LineProgressView;
import aris.hacker.launcher.view.progress.RingProgressView;

public abstract class ProgressPanelBinding extends ViewDataBinding {
    public final LineProgressView lineProgress;
    public final ImageView leftIcon;
    public final ImageView centerIcon;
    public final ImageView rightIcon;
    public final LinearLayout footerLayout;
    public final AppCompatTextView valueText;
    public final AppCompatTextView unitText;
    public final AppCompatTextView labelText;
    public final AppCompatTextView captionText;
    public final RingProgressView mainRing;
    /**
     * Kept by the subclass's setViewModel and read on the next binding pass. It may be null, and
     * then the colours fall back as described in the subclass.
     */
    public BatteryWidget.Model viewModel;

    public ProgressPanelBinding(View view, RingProgressView ringProgressView,
            AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2,
            AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4,
            ImageView imageView, ImageView imageView2, ImageView imageView3,
            LinearLayout footerLayout, LineProgressView lineProgressView) {
        // Passes no binding component, the root view and one observable field slot. That slot is
        // index 0, which the subclass registers for the theme-colour LiveData.
        super(null, view, 1);
        this.footerLayout = footerLayout;
        this.mainRing = ringProgressView;
        this.valueText = appCompatTextView;
        this.unitText = appCompatTextView2;
        this.labelText = appCompatTextView3;
        this.captionText = appCompatTextView4;
        this.leftIcon = imageView;
        this.centerIcon = imageView2;
        this.rightIcon = imageView3;
        this.lineProgress = lineProgressView;
    }

    public abstract void setViewModel(BatteryWidget.Model viewModel);
}
