package aris.hacker.launcher.databinding

/** The data binding of layout_plugin_future under the name the build would give it. */
typealias LayoutPluginFutureBinding = app.ui2.PlaceholderBinding
