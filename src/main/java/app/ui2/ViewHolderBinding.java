package app.ui2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * The fields are Object, so callers cast them according to the constructor used. The no-arg form
 * leaves every field null.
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
        iconView = null;
        progressBar = null;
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

    /** The watch-ad dialog's button, under the name its callers read. */
    public LinearLayout getEarnPointsBtn() {
        return (LinearLayout) contentLayout;
    }

    /** The button's text. */
    public TextView getTitleCtv() {
        return (TextView) titleView;
    }

    /** The hint under the button. */
    public TextView getHintCtv() {
        return (TextView) subtitleView;
    }
}
