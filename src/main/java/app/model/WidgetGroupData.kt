package app.model

import org.json.JSONObject

/**
 * What a home widget slot holds: [type] 13 is a widget group, 14 a plugin group, anything else an
 * empty slot; [json] is the group's own settings.
 */
class WidgetGroupData(val type: Int, val json: JSONObject?)
