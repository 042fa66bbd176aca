package app.ui2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * The fields are Object, so callers cast them according to the constructor used. The no-arg form
 * sets only iconView and progressBar, to s.i_2 instances, and leaves the rest null.
 */
public final class ViewHolderBinding {
    public Object headerLayout;
    public Object contentLayout;
    public Object cardView;
    public Object titleView;
    public Object subtitleView;
    public final Object iconView;
    public final Object progressBar;
    public ViewHolderBinding() {
        iconView = new s.i_2<>();
        progressBar = new s.i_2<>();
    }
    public ViewHolderBinding(final CardView view, final LinearLayout layout, final LinearLayout layout1,
                             final TextView textView, final TextView textView1, final ImageView imageView, final ProgressBar progressBar) {
        cardView = view;
        headerLayout = layout;
        contentLayout = layout1;
        titleView = textView;
        subtitleView = textView1;
        iconView = imageView;
        this.progressBar = progressBar;
    }
}
