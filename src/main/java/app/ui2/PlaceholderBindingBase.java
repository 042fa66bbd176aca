/*
 * Holds the placeholder panel's five views for PlaceholderBinding, each set once by the
 * constructor, plus the mutable viewModel that the subclass fills in. Three getters give the text
 * and frame views their plugin-facing names.
 */
package app.ui2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import plugin.FuturePlugin;

public abstract class PlaceholderBindingBase extends ViewDataBinding
{

    public PlaceholderBindingBase(View view, View center, FrameLayout placeholder, AppCompatTextView primary, AppCompatTextView secondary, AppCompatTextView tertiary)
    {
        // The 1 matches the single observable slot 0 handled in the subclass's onFieldChange().
        super(null, view, 1);
        centerView = center;
        placeholderLayout = placeholder;
        primaryText = primary;
        secondaryText = secondary;
        tertiaryText = tertiary;
    }

    /**
     * PlaceholderBinding's version stores the model, sets bit 1 and requests a rebind.
     */
    public abstract void setViewModel(FuturePlugin.Model model);

    public final View centerView;
    /**
     * Null until setViewModel runs; executeBindings then colors the texts with 0.
     */
    public FuturePlugin.Model viewModel;
    public final FrameLayout placeholderLayout;
    public final AppCompatTextView primaryText;
    public final AppCompatTextView secondaryText;
    public final AppCompatTextView tertiaryText;

    /** FuturePlugin's names of the views: the battery level, the battery status, the spin widget's place. */
    public AppCompatTextView getStatusBatteryTv() {
        return primaryText;
    }

    public AppCompatTextView getStatusBatteryStatusTv() {
        return secondaryText;
    }

    public FrameLayout getSpinBatteryPlaceHolder() {
        return placeholderLayout;
    }
}
