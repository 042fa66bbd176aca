/*
 * Holds a relative-layout root and its left and right icon views. All three are set once in the
 * constructor and never change.
 */
package app.ui2;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class HeaderViews {
    public final RelativeLayout root;
    public final ImageView leftIcon;
    public final ImageView rightIcon;

    public HeaderViews(RelativeLayout rootLayout, ImageView leftIconView, ImageView rightIconView) {
        this.root = rootLayout;
        this.leftIcon = leftIconView;
        this.rightIcon = rightIconView;
    }
}
