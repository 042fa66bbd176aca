/*
 * Looks up the option at the given position, stores the new value in it, then passes that value to
 * the option's own onChange.
 */
package widget

import app.model.WidgetOption
import app.widget.BaseWidget

/** Writes a value chosen in the config dialog into the option and, through it, the widget's configs. */
class OptionChangeListener(private val options: List<WidgetOption>, private val widget: BaseWidget) {
    fun onChange(position: Int, value: String) {
        // position must be a valid index into options.
        val option = options[position]
        option.value = value
        option.onChange(value)
    }
}
