/*
 * Holds the ring panel's views for RingBinding: a title, two rings, five value texts, two lines, a
 * container and a divider, all set once at construction, plus the mutable viewModel. RingBinding's
 * t() recolors every one of these except the rings and the container.
 */
package app.ui2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import aris.hacker.launcher.view.HorizontalLineView;
import aris.hacker.launcher.view.progress.RingProgressView;

import plugin.MonitorPluginBase;

public abstract class RingBindingBase extends ViewDataBinding
{

    public RingBindingBase(View view, AppCompatTextView title, RingProgressView ring1, AppCompatTextView value1, HorizontalLineView line1, HorizontalLineView line2, AppCompatTextView value2, RingProgressView ring2, AppCompatTextView value3, 
            LinearLayout layout, View dividerView, AppCompatTextView value4, AppCompatTextView value5)
    {
        // The 1 matches slot 0, the only slot RingBinding's y() accepts.
        super(view, 1);
        titleText1 = title;
        ringProgress1 = ring1;
        valueText1 = value1;
        horizontalLine1 = line1;
        horizontalLine2 = line2;
        valueText2 = value2;
        ringProgress2 = ring2;
        valueText3 = value3;
        container = layout;
        divider = dividerView;
        valueText4 = value4;
        valueText5 = value5;
    }

    /**
     * RingBinding's version stores the model here and sets bit 1 of its dirtyFlags.
     */
    public abstract void setViewModel(MonitorPluginBase.Model model);

    public final View divider;
    public final HorizontalLineView horizontalLine1;
    public final HorizontalLineView horizontalLine2;
    public final LinearLayout container;
    public final AppCompatTextView titleText1;
    public final AppCompatTextView valueText2;
    public final AppCompatTextView valueText3;
    public final AppCompatTextView valueText4;
    public final AppCompatTextView valueText5;
    public final AppCompatTextView valueText1;
    public final RingProgressView ringProgress1;
    public final RingProgressView ringProgress2;
    /**
     * Null until setViewModel runs; t() then passes null for the color.
     */
    public MonitorPluginBase.Model viewModel;
}
