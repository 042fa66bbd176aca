/*
 * Toggle for the width dialog that steps owner.width through its three modes and refreshes the
 * label and input views to match.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
        TextView textView = this.selectionView;
        EditText editText = this.inputView;
        int width = owner.width;
        int defaultWidth = 100;
        // Cycles through -1, -2 and a fixed width.
        owner.width = width <= 0 ? (width == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.WRAP_CONTENT : defaultWidth) : ViewGroup.LayoutParams.MATCH_PARENT;
        owner.updateWidthViews(textView, editText);
    }
}
