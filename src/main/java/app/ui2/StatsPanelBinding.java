/*
 * Declares the views a three-row statistics panel binding exposes: each row is a layout holding a
 * line progress bar and an animated number text. It also holds a PanelFragment.Model that
 * subclasses apply through setViewModel. All view references are final and are set once from the
 * constructor's arguments.
 */
package app.ui2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import aris.hacker.launcher.view.NumberAnimTextView;
import aris.hacker.launcher.view.progress.LineProgressView;
import plugin.PanelFragment;

public abstract class StatsPanelBinding extends ViewDataBinding {

    public final LineProgressView lineProgress1;
    public final NumberAnimTextView value1;
    public final LineProgressView lineProgress2;
    public final NumberAnimTextView value2;
    public final LineProgressView lineProgress3;
    public final NumberAnimTextView value3;
    public final LinearLayout row1;
    public final LinearLayout row2;
    public final LinearLayout row3;
    /**
     * Set through setViewModel, which a subclass implements; it stays null until then.
     */
    public PanelFragment.Model viewModel;

    public StatsPanelBinding(View root, LineProgressView lineProgress1, NumberAnimTextView value1,
            LineProgressView lineProgress2, NumberAnimTextView value2, LineProgressView lineProgress3,
            NumberAnimTextView value3, LinearLayout row1, LinearLayout row2, LinearLayout row3) {
        // Hands the base class the root view and a field count of 1.
        super(root, 1);
        this.row1 = row1;
        this.lineProgress1 = lineProgress1;
        this.value1 = value1;
        this.lineProgress2 = lineProgress2;
        this.value2 = value2;
        this.lineProgress3 = lineProgress3;
        this.value3 = value3;
        this.row2 = row2;
        this.row3 = row3;
    }

    public abstract void setViewModel(PanelFragment.Model viewModel);
}
