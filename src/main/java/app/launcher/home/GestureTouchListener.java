/*
 * Forwards every touch on the view to the stored GestureDetector and always returns false. The
 * view's own touch handling and click listeners therefore still receive each event.
 */
package app.launcher.home;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public GestureTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        GestureDetector gestureDetector = this.gestureDetector;
        gestureDetector.onTouchEvent(event);
        return false;
    }
}
