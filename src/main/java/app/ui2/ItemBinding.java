/*
 * Holds the home screen's views, which are passed in already found, and exposes them as public
 * final fields. getRoot returns the top CoordinatorLayout. Nothing here inflates the layout or
 * looks views up, so whoever builds it must pass every view in the constructor's order.
 */
package app.ui2;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import databinding.ConsoleSlot;
import databinding.LoadingBinding;

/** The binding of activity_home, the home screen. */
public final class ItemBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which the ViewBinding interface requires.
     */
    private final CoordinatorLayout root;
    public final EditText etInput;
    /** etInput under the name the input's action listener reads. */
    public final EditText input;
    public final FrameLayout flConsoleInputContainer;
    public final FrameLayout flWindowPlaceholder;
    public final FrameLayout fragmentContainer;
    public final ConsoleSlot consoleSlot;
    public final ImageView ivClear;
    public final LoadingBinding layoutLoadingWallpaper;
    public final LinearLayout llInputContainer;
    public final LinearLayout llKeyboardContainer;
    public final RecyclerView rvHomeButtons;
    public final RecyclerView rvHomeResultButtons;
    public final TextView tvSystemResult;
    public final View vSystemResultUnderline;
    public final ImageView wallpaper;
    public final FrameLayout widgetContainer;

    /**
     * Three FrameLayout parameters come in a row, as do two LinearLayouts and two RecyclerViews,
     * so passing them out of order still compiles but binds the wrong views.
     */
    public ItemBinding(CoordinatorLayout root, EditText etInput, FrameLayout flConsoleInputContainer,
                       FrameLayout flWindowPlaceholder, FrameLayout fragmentContainer,
                       ConsoleSlot consoleSlot, ImageView ivClear, LoadingBinding layoutLoadingWallpaper,
                       LinearLayout llInputContainer, LinearLayout llKeyboardContainer,
                       RecyclerView rvHomeButtons, RecyclerView rvHomeResultButtons,
                       TextView tvSystemResult, View vSystemResultUnderline, ImageView wallpaper,
                       FrameLayout widgetContainer) {
        this.root = root;
        this.etInput = etInput;
        // Both fields refer to the same EditText object, so text or listeners set through either
        // name act on the one view.
        this.input = etInput;
        this.flConsoleInputContainer = flConsoleInputContainer;
        this.flWindowPlaceholder = flWindowPlaceholder;
        this.fragmentContainer = fragmentContainer;
        this.consoleSlot = consoleSlot;
        this.ivClear = ivClear;
        this.layoutLoadingWallpaper = layoutLoadingWallpaper;
        this.llInputContainer = llInputContainer;
        this.llKeyboardContainer = llKeyboardContainer;
        this.rvHomeButtons = rvHomeButtons;
        this.rvHomeResultButtons = rvHomeResultButtons;
        this.tvSystemResult = tvSystemResult;
        this.vSystemResultUnderline = vSystemResultUnderline;
        this.wallpaper = wallpaper;
        this.widgetContainer = widgetContainer;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
