/*
 * Inflates the find-more dialog layout and picks out the add icon and the two lists by id, so a
 * caller gets every view from one inflate call. The root is inflated with no parent, so its XML
 * layout parameters do not apply until it is added somewhere, such as a dialog's content view.
 */
package aris.hacker.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import aris.hacker.launcher.R;

/** View binding of layout_find_more_dialog, written as the build would generate it. */
public final class LayoutFindMoreDialogBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivAdd;
    public final RecyclerView rvSelectedItemsContainer;
    public final RecyclerView rvStoreItemsContainer;

    /**
     * Private, so instances come only from inflate.
     */
    private LayoutFindMoreDialogBinding(LinearLayout root, ImageView ivAdd, RecyclerView selected, RecyclerView store) {
        this.root = root;
        this.ivAdd = ivAdd;
        this.rvSelectedItemsContainer = selected;
        this.rvStoreItemsContainer = store;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutFindMoreDialogBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_find_more_dialog, null, false);
        // The cast takes the layout's root to be a LinearLayout. findChildViewById returns null
        // when no descendant has the id, and that result goes into the field as it is.
        return new LayoutFindMoreDialogBinding((LinearLayout) view,
                ViewBindings.findChildViewById(view, R.id.ivAdd),
                ViewBindings.findChildViewById(view, R.id.rvSelectedItemsContainer),
                ViewBindings.findChildViewById(view, R.id.rvStoreItemsContainer));
    }
}
