package app.location

import app.plugin.NoOp

/** The terminal window's shared callbacks. */
object TerminalColors {
    /** Run when a terminal window has opened: nothing follows it. */
    @JvmField
    val callback: () -> Unit = NoOp
}
