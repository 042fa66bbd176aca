// Stand-in for androidx.viewbinding (not served on Maven Central): the one member the app's
// bindings implement.
package androidx.viewbinding;

import android.view.View;

/** A binding of a layout's views; [getRoot] is the layout's outermost view. */
public interface ViewBinding {
    View getRoot();
}
