package app.ui2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The binding of layout_console_classic, the frame of a console pane (databinding.ConsoleBinding):
 * the root, the content frame, the title row's icon, container, name and underline.
 */
public final class AdComponentBuilder implements ViewBinding {
    public ImageView ivIcon;
    public RelativeLayout rlConsoleTitleContainer;
    public TextView tvName;
    public View vTitleUnderline;
    public final LinearLayout root;
    public LinearLayout rootLayout;
    public FrameLayout content;

    /**
     * The views are kept in fields named after the layout's ids; the root comes twice, as root
     * and rootLayout.
     */
    public AdComponentBuilder(LinearLayout root, FrameLayout content,
                              ImageView ivIcon, LinearLayout rootLayout, RelativeLayout rlConsoleTitleContainer,
                              TextView tvName, View vTitleUnderline) {
        this.root = root;
        this.content = content;
        this.ivIcon = ivIcon;
        this.rootLayout = rootLayout;
        this.rlConsoleTitleContainer = rlConsoleTitleContainer;
        this.tvName = tvName;
        this.vTitleUnderline = vTitleUnderline;
    }
    @Override
    public LinearLayout getRoot() { return root; }
}
