/*
 * Watches global layouts and decides from the window's visible frame whether the system keyboard
 * is up. Only a change in that state is stored and reported, so onChange is not called again on
 * every layout pass.
 */
package helper

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

/**
 * Follows the system keyboard through layout changes of the view in [rootRef]: it counts as shown
 * while more than a quarter of the screen below the window's visible frame is covered. Each
 * change is kept in [shownRef] and told to [onChange].
 */
class KeyboardLayoutListener(
    private val rootRef: Ref.ObjectRef<View>,
    private val shownRef: Ref.BooleanRef,
    private val onChange: (Boolean) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // This does nothing until the reference holds a view.
        val root = rootRef.element ?: return
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        val height = root.rootView.height
        // For example, with a screen 2000 pixels tall and a visible bottom of 1200, 800 pixels are
        // covered. That exceeds 500, so the keyboard counts as shown.
        val shown = height - visible.bottom > height / 4
        if (shown != shownRef.element) {
            shownRef.element = shown
            onChange(shown)
        }
    }
}
