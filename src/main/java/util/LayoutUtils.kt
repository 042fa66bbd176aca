/*
 * Holds a single text helper, which writes a number followed by one suffix character into a
 * TextView.
 */
package util

import android.widget.TextView

/** Text helpers of the plugins. */
object LayoutUtils {
    /** Shows [value] followed by [suffix], e.g. 45 and '%' give "45%". */
    @JvmStatic
    fun setTextWithSuffix(value: Int, suffix: Char, textView: TextView) {
        textView.text = "$value$suffix"
    }
}
