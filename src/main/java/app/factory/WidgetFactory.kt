/*
 * Turns the numeric widget id stored in WidgetData into a widget class, built with the caller's
 * context and the same data. These numbers are the values saved in widget JSON, so renumbering one
 * makes stored widgets build as a different kind or as null.
 */
package app.factory

import android.content.Context
import app.model.WidgetData
import app.widget.BaseWidget
import app.widget.BatteryWidget
import app.widget.ClickableImageWidget
import app.widget.CodingWidget
import app.widget.DateTimeWidget
import app.widget.EdexTextWidget
import app.widget.EmptyWidget
import app.widget.HudStatusWidget
import app.widget.MemoryWidget
import app.widget.RadarWidget
import app.widget.SpinWidget
import app.widget.StatusCircleWidget
import app.widget.TrackingWidget

/** Makes the widget a [WidgetData.id] names; null for an id no widget has. */
object WidgetFactory {
    const val EMPTY = 0
    const val DATE_TIME = 1
    const val CODING = 2
    const val CLICKABLE_IMAGE = 3
    const val EDEX_TEXT = 4
    const val HUD_STATUS = 5
    const val MEMORY = 6
    const val RADAR = 7
    const val STATUS_CIRCLE = 8
    const val TRACKING = 9
    const val BATTERY = 10
    /**
     * Id 11, negative ids and ids above 12 all reach else and give null.
     */
    const val SPIN = 12

    @JvmStatic
    fun create(context: Context, data: WidgetData): BaseWidget? = when (data.id) {
        EMPTY -> EmptyWidget(context, data)
        DATE_TIME -> DateTimeWidget(context, data)
        CODING -> CodingWidget(context, data)
        CLICKABLE_IMAGE -> ClickableImageWidget(context, data)
        EDEX_TEXT -> EdexTextWidget(context, data)
        HUD_STATUS -> HudStatusWidget(context, data)
        MEMORY -> MemoryWidget(context, data)
        RADAR -> RadarWidget(context, data)
        STATUS_CIRCLE -> StatusCircleWidget(context, data)
        TRACKING -> TrackingWidget(context, data)
        BATTERY -> BatteryWidget(context, data)
        SPIN -> SpinWidget(context, data)
        else -> null
    }
}
