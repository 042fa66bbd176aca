/*
 * On click, re-adds the widget at its stored position in its group, with its current widget info,
 * then always dismisses the dialog. With no position or no group, only the dismiss happens.
 */
package widget

import android.app.Dialog
import android.view.View
import app.widget.BaseWidget

/** The config dialog's update button: the widget is made again from its changed configs, and saved. */
class UpdateClickListener(private val widget: BaseWidget, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = widget.position
        if (position != null) {
            widget.group?.addWidget(position, widget.widgetInfo)
        }
        dialog.dismiss()
    }
}
