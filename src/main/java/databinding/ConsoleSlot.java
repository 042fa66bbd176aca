/*
 * Holds the console pane's views. It inflates and looks up nothing itself, so whoever builds it
 * must pass in views that have already been found in include_slot.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of include_slot, the home screen's console pane. */
public final class ConsoleSlot {
    public final FrameLayout flConsoleOutput;
    public final ImageView ivIcon;
    public final RecyclerView rvConsoleOutput;
    public final TextView tvName;
    public final View vTitleUnderline;

    /**
     * Every field is final and set only here, so the holder stays tied to the views of a single
     * inflation.
     */
    public ConsoleSlot(FrameLayout flConsoleOutput, ImageView ivIcon, RecyclerView rvConsoleOutput,
                       TextView tvName, View vTitleUnderline) {
        this.flConsoleOutput = flConsoleOutput;
        this.ivIcon = ivIcon;
        this.rvConsoleOutput = rvConsoleOutput;
        this.tvName = tvName;
        this.vTitleUnderline = vTitleUnderline;
    }
}
