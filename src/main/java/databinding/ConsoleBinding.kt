package databinding

/** The binding of layout_console_classic: AdComponentBuilder's view role, under the home screen's name. */
typealias ConsoleBinding = app.ui2.AdComponentBuilder
