/*
 * Passes on the widget to be replaced.
 */
package host

import app.model.WidgetData

/** Told when the user asks to replace a widget (the "change" item of its popup). */
fun interface WidgetChangeListener {
    fun onChange(widget: WidgetData)
}
