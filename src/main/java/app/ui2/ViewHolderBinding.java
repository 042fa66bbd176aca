package app.ui2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * The views of the watch-ad dialog (dialog_watch_ad_to_access); the getters give the button, its
 * text and the hint under the names the dialog's callers use.
 */
public final class ViewHolderBinding {
    public Object headerLayout;
    public Object contentLayout;
    public CardView cardView;
    public Object titleView;
    public Object subtitleView;
    public final Object iconView;
    public final Object progressBar;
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

    public LinearLayout getEarnPointsBtn() {
        return (LinearLayout) contentLayout;
    }

    public TextView getTitleCtv() {
        return (TextView) titleView;
    }

    public TextView getHintCtv() {
        return (TextView) subtitleView;
    }
}
