/*
 * Keeps the add-site card's views, passed in already found: the name, description and URL edit
 * fields, the description label, the title text and the add button. getRoot returns the CardView.
 * With no inflate or bind method here, whoever builds it must find the views and pass them in the
 * constructor's order. The three EditText parameters share a type, so a swap still compiles but
 * binds the wrong field.
 */
package aris.hacker.launcher.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout_add_instant_search_website, written as the build would generate it.
 * (app.ui2.ExternalStorageFactory held this role merged with a storage factory of another library.)
 */
public final class LayoutAddInstantSearchWebsiteBinding implements ViewBinding {
    public final CardView root;
    public final Button addButton;
    public final EditText descriptionEditText;
    public final TextView descriptionTextView;
    public final EditText nameEditText;
    public final TextView titleTextView;
    public final EditText websiteURLEditText;

    public LayoutAddInstantSearchWebsiteBinding(CardView root, Button addButton, EditText descriptionEditText,
            TextView descriptionTextView, EditText nameEditText, TextView titleTextView, EditText websiteURLEditText) {
        this.root = root;
        this.addButton = addButton;
        this.descriptionEditText = descriptionEditText;
        this.descriptionTextView = descriptionTextView;
        this.nameEditText = nameEditText;
        this.titleTextView = titleTextView;
        this.websiteURLEditText = websiteURLEditText;
    }

    @Override
    public CardView getRoot() {
        return root;
    }
}
