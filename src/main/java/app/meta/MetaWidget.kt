package app.meta

/** The widget base under the name the plugins use. */
typealias MetaWidget = app.widget.BaseWidget
