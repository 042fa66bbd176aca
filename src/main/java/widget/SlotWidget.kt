/*
 * Declares the calls a home-screen slot makes on what it holds. createView returns the view the
 * slot places in its container, and attach takes a nullable owner, so one call both binds and
 * unbinds.
 */
package widget

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner

/**
 * What the home screen's widget slot holds (a widget group or a plugin group), in the order
 * HomeActivity.updateWidget calls it: getTitle, onCreate, createView, attach, setColor, start.
 * attach(null) detaches it before it is replaced.
 */
interface SlotWidget {
    fun getTitle()
    fun onCreate(context: Context)
    fun createView(container: FrameLayout): View
    fun attach(owner: LifecycleOwner?)
    fun setColor(color: Int)
    fun start()
}
