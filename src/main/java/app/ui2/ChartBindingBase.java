/*
 * Holds the views of the chart panel: the chart, three horizontal lines, a divider and eight
 * labels, each set once by the constructor. viewModel stays mutable for the subclass's
 * setViewModel, and ChartBinding's t() reads it to pick the color.
 */
package app.ui2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import aris.hacker.launcher.view.HorizontalLineView;

import lecho.lib.hellocharts.view.LineChartView;

import plugin.MonitorPluginBase;

public abstract class ChartBindingBase extends ViewDataBinding
{

    public ChartBindingBase(View view, LineChartView chart, HorizontalLineView line1, HorizontalLineView line2, HorizontalLineView line3, View dividerView, AppCompatTextView label1, AppCompatTextView label2, 
            AppCompatTextView label3, AppCompatTextView label4, AppCompatTextView label5, AppCompatTextView label6, AppCompatTextView label7, AppCompatTextView label8)
    {
        // The 1 matches the single slot 0 that ChartBinding's y() accepts and its t() passes to D.
        super(view, 1);
        lineChart = chart;
        horizontalLine1 = line1;
        horizontalLine2 = line2;
        horizontalLine3 = line3;
        divider = dividerView;
        labelText1 = label1;
        labelText2 = label2;
        labelText3 = label3;
        labelText4 = label4;
        labelText5 = label5;
        labelText6 = label6;
        labelText7 = label7;
        labelText8 = label8;
    }

    /**
     * ChartBinding's version stores the model in viewModel and sets bit 1 of its dirtyFlags.
     */
    public abstract void setViewModel(MonitorPluginBase.Model model);

    public final View divider;
    public final HorizontalLineView horizontalLine1;
    public final HorizontalLineView horizontalLine2;
    public final HorizontalLineView horizontalLine3;
    public final LineChartView lineChart;
    public final AppCompatTextView labelText1;
    public final AppCompatTextView labelText2;
    public final AppCompatTextView labelText3;
    public final AppCompatTextView labelText4;
    public final AppCompatTextView labelText5;
    public final AppCompatTextView labelText6;
    public final AppCompatTextView labelText7;
    public final AppCompatTextView labelText8;
    /**
     * Null until setViewModel runs; t() then passes null for the color.
     */
    public MonitorPluginBase.Model viewModel;
}
