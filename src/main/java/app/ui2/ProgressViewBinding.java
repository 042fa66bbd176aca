package app.ui2;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import aris.hacker.launcher.view.progress.LineProgressView;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * Holds the views of a progress row. The fields are set once and never change.
 */
public final class ProgressViewBinding {

    public final LinearLayout root;
    public final LineProgressView progress;
    public final AppCompatTextView label;

    public ProgressViewBinding(final LinearLayout root, final LineChartView lineChartView,
                               final LineProgressView progress, final AppCompatTextView label) {
        this.root = root;
        this.progress = progress;
        this.label = label;
    }
}
