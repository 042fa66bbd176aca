/*
 * Keeps the loading bar's root LinearLayout, its StripeProgressBar and its text view, all passed
 * in already found. getRoot hands back the same root field the constructor stored, as ViewBinding
 * requires.
 */
package app.ui2;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import aris.hacker.launcher.view.StripeProgressBar;

/**
 * The views of the loading bar (R.id.progressBar in layout_widget_container): the root, the
 * stripe bar and the "loading" text.
 */
public final class LoadingProgressBinding implements ViewBinding {
    public final LinearLayout root;
    public final StripeProgressBar stripeProgressBar;
    public final AppCompatTextView tvLoading;

    public LoadingProgressBinding(LinearLayout root, StripeProgressBar stripeProgressBar, AppCompatTextView tvLoading) {
        this.root = root;
        this.stripeProgressBar = stripeProgressBar;
        this.tvLoading = tvLoading;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
