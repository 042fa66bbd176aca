/*
 * Holds the chart, progress line and label found under a LinearLayout root. bind looks each one up
 * by id and fails fast if any is absent.
 */
package app.ui2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import aris.hacker.launcher.R;

import aris.hacker.launcher.view.progress.LineProgressView;

import lecho.lib.hellocharts.view.LineChartView;

public final class ProgressViewBinding {

    public final LinearLayout root;
    public final LineProgressView progress;
    public final AppCompatTextView label;
    public final LineChartView lineChartView;

    public ProgressViewBinding(final LinearLayout root, final LineChartView lineChartView,
                               final LineProgressView progress, final AppCompatTextView label) {
        this.root = root;
        this.progress = progress;
        this.label = label;
        this.lineChartView = lineChartView;
    }

    /** The views of layout_widget_memory under its root (the generated binding's bind). */
    public static ProgressViewBinding bind(View root) {
        LineChartView chart = ViewBindings.findChildViewById(root, R.id.lineChartView);
        LineProgressView progress = ViewBindings.findChildViewById(root, R.id.memoryProgressView);
        AppCompatTextView label = ViewBindings.findChildViewById(root, R.id.memoryTextTv);
        // Child ids are checked in a fixed order, chart, then progress, then label, and the first
        // one missing is reported. If the chart is found but the progress view is not, missing
        // becomes R.id.memoryProgressView. Zero means all three were found, since resource ids are
        // never 0.
        int missing = chart == null ? R.id.lineChartView : progress == null ? R.id.memoryProgressView
                : label == null ? R.id.memoryTextTv : 0;
        if (missing != 0) {
            // getResourceName turns the id into its full name, so the message names the missing
            // view.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missing));
        }
        // The root must itself be a LinearLayout, or this cast throws.
        return new ProgressViewBinding((LinearLayout) root, chart, progress, label);
    }

    /** The names MemoryWidget reads. */
    public LineProgressView getMemoryProgressView() {
        return progress;
    }

    public AppCompatTextView getMemoryTextTv() {
        return label;
    }
}
