/*
 * Wraps the loading layout's root together with a number telling which layout it came from.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** The binding of layout_loading_wallpaper, the progress shown while the wallpaper loads. */
public final class LoadingBinding implements ViewBinding {
    /** Which layout the binding was made for; 0 is layout_loading_wallpaper. */
    public final int variant;
    /**
     * This is the only view held, so callers reach the children through getRoot.
     */
    private final LinearLayout root;

    public LoadingBinding(int variant, LinearLayout root) {
        this.variant = variant;
        this.root = root;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
