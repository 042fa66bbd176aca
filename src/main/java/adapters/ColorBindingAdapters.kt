/*
 * Static setters that the data binding calls by name; each one passes a colour on only when a
 * colour is given.
 */
package adapters

import aris.hacker.launcher.view.HorizontalLineView

/** Colour setters the data bindings call. */
object ColorBindingAdapters {
    /** Colours a [HorizontalLineView]; a null colour (no theme colour yet) leaves it as it is. */
    @JvmStatic
    fun setLineColor(view: HorizontalLineView, color: Int?) {
        if (color != null) view.setColor(color)
    }
}
