/*
 * A placeholder widget: createView returns a bare View with no content, and setColor ignores the
 * color.
 */
package app.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup

import model.WidgetData

class EmptyWidget(context: Context, data: WidgetData) : BaseWidget(context,data) {
    override fun setColor(color: Int) {}
    override fun createView(rootView: ViewGroup): View {
        return View(context, null)
    }
}
