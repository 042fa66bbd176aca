/*
 * One widget's id, preview and configs, built from stored JSON or from a picker entry; the alias
 * getters all return these three fields.
 */
package app.model

import androidx.annotation.DrawableRes
import org.json.JSONObject

/**
 * A widget (or plugin) as the pickers and the widget groups store it:
 * `{"id": <WidgetFactory id>, "preview": "drawable://name" or url, "configs": {"width": dp, "height": dp, ...}}`.
 */
class WidgetData(val id: Int, val preview: String, val configs: JSONObject?) {
    /**
     * getInt throws when "id" is missing; a missing preview becomes "" and missing configs become
     * null.
     */
    constructor(json: JSONObject) : this(json.getInt("id"), json.optString("preview"), json.optJSONObject("configs"))

    /** A built-in entry of the plugin picker: its style id and preview drawable. */
    constructor(style: Int, @DrawableRes preview: Int) : this(style, "drawable://$preview", null)

    /** Other names the widgets and pickers use for the same members. */
    val config: JSONObject? get() = configs
    val json: JSONObject? get() = configs
    val url: String get() = preview
    val style: Int get() = id
    val type: Int get() = id

    override fun toString(): String = "WidgetData(id=$id, preview=$preview, configs=$configs)"
}
