/*
 * Option model shown by OptionAdapter. value is mutable, so a chosen value can be stored back and
 * the row redrawn with it.
 */
package app.model

import android.text.InputType
import androidx.annotation.StringRes

/**
 * One setting of a widget in its config dialog: a title, the current value, the values to choose
 * from (none: typed in, as [inputType] says) and what to do with the value chosen.
 */
class WidgetOption(@StringRes val title: Int, var value: String) {
    var inputType: Int = InputType.TYPE_CLASS_TEXT
    var values: Array<String> = emptyArray()
    var onChange: (String) -> Unit = {}
}
