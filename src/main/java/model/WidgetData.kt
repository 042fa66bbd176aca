package model

/** The widget descriptor under the name some widgets import; the class is app.model.WidgetData. */
typealias WidgetData = app.model.WidgetData
