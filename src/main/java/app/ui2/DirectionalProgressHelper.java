/*
 * The no-arg form keeps a drag state of two points, a rect and a direction. applyDirectionalBounds
 * uses that direction to limit which edges of a view's bounds may change. The second constructor
 * uses the same fields to hold the views of a progress layout.
 */
package app.ui2;

import android.graphics.PointF;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import aris.hacker.launcher.view.progress.RingProgressView;

public final class DirectionalProgressHelper {

    public Object direction;
    public final Object container;
    public final Object progressTracker;
    public final Object startPoint;
    public final Object endPoint;

    public DirectionalProgressHelper() {
        startPoint = new PointF();
        endPoint = new PointF();
        progressTracker = new pd.h_2();
        container = new nd.d_2();
        direction = nd.c_2.HORIZONTAL_AND_VERTICAL;
    }

    public DirectionalProgressHelper(RelativeLayout root, ImageView startPointImageView, RingProgressView ringProgressView, AppCompatTextView tvTextProgress, AppCompatTextView tvProgress) {
        this.container = root;
        this.direction = startPointImageView;
        this.startPoint = ringProgressView;
        this.endPoint = tvTextProgress;
        this.progressTracker = tvProgress;
    }

    // keeps the current bounds on the axes the direction does not cover
    public final void applyDirectionalBounds(ld.a_2 iDirectionalProgressView, float left, float top, float right, float bottom) {
        // Going by the branches below, the rect's a, b, c and d are left, top, right and bottom.
        // With HORIZONTAL, new bounds (10, 20, 30, 40) and a current rect of (0, 5, 100, 50), d
        // gets (10, 5, 30, 50). The direction is compared by identity, and if it matches none of
        // the three, nothing is applied.
        pd.h_2 rectF = iDirectionalProgressView.g;
        if (nd.c_2.HORIZONTAL_AND_VERTICAL == direction)
            iDirectionalProgressView.d(left, top, right, bottom);
        else
            if (nd.c_2.HORIZONTAL == direction)
                iDirectionalProgressView.d(left, rectF.b, right,
                        rectF.d);
            else
                if (nd.c_2.VERTICAL == direction)
                    iDirectionalProgressView.d(rectF.a, top,
                            rectF.c, bottom);
    }
}
