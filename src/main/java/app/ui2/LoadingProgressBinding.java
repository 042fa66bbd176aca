package app.ui2;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import aris.hacker.launcher.view.StripeProgressBar;

/**
 * The views of the loading bar (R.id.progressBar in layout_widget_container): the root, the
 * stripe bar (secondProvider) and the "loading" text (firstProvider).
 */
public final class LoadingProgressBinding implements ViewBinding {
    public final LinearLayout root;
    public final StripeProgressBar secondProvider;
    public final AppCompatTextView firstProvider;

    public LoadingProgressBinding(LinearLayout root, StripeProgressBar stripeProgressBar, AppCompatTextView tvLoading) {
        this.root = root;
        this.secondProvider = stripeProgressBar;
        this.firstProvider = tvLoading;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
