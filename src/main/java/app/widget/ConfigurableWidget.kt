package app.widget

import android.content.Context
import app.model.WidgetData

/** A widget with options of its own (see [getOptions]) that can be pushed a progress value. */
abstract class ConfigurableWidget(context: Context, widgetInfo: WidgetData) : BaseWidget(context, widgetInfo) {
    open fun setProgress(value: Int) {}
}
