package event

import app.model.WidgetGroupData

/** The content of home widget slot [id] changed to [item]. */
class WidgetChangedEvent(val id: Int, val item: WidgetGroupData)
