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
    public Object dependencyA;
    public Object dependencyB;
    public Object dependencyC;
    public Object dependencyD;
    public final Object context;
    public Object input;
    public Object listener;

    /**
     * The views are kept in these fields; the getters below give them back under the layout's
     * ids.
     */
    public AdComponentBuilder(LinearLayout texts, FrameLayout progress,
                              ImageView play, LinearLayout texts2, RelativeLayout back,
                              TextView tv0, View v0) {
        this.context = texts;
        this.listener = progress;
        this.dependencyA = play;
        this.input = texts2;
        this.dependencyB = back;
        this.dependencyC = tv0;
        this.dependencyD = v0;
    }
    @Override
    public LinearLayout getRoot() { return (LinearLayout) context; }
    public FrameLayout getContent() { return (FrameLayout) listener; }
    public ImageView getIvIcon() { return (ImageView) dependencyA; }
    public TextView getTvName() { return (TextView) dependencyC; }
    public View getVTitleUnderline() { return (View) dependencyD; }
}
