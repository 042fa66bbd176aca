package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Switches the width mode on each click and refreshes both views.
 */
public final class SelectionToggleListener
        implements View.OnClickListener {
    public final SetWidthDialog owner;
    public final TextView selectionView;
    public final EditText inputView;

    public SelectionToggleListener(SetWidthDialog owner, TextView selectionView, EditText inputView) {
        this.owner = owner;
        this.selectionView = selectionView;
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View view) {
        SetWidthDialog owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        TextView textView = this.selectionView;
        Intrinsics.checkNotNullParameter(textView, "$selectionView");
        EditText editText = this.inputView;
        Intrinsics.checkNotNullParameter(editText, "$inputView");
        int width = owner.width;
        // -1 becomes -2. Any other width of 0 or less, such as -2 or 0, becomes 100. A positive
        // width such as 250 becomes -1.
        int defaultWidth = 100;
        // Cycles through -1, -2 and a fixed width.
        owner.width = width <= 0 ? (width == -1 ? -2 : defaultWidth) : -1;
        owner.updateWidthViews(textView, editText);
    }
}
