/*
 * A runnable that marks one plugin running and starts it with a callback that moves the group on
 * to the next slot.
 */
package plugin

import app.plugin.PluginGroup
import app.plugin.StartNextPlugin

/**
 * Starts one plugin of a plugin group; once the plugin reports it has started, the group goes on
 * to the next slot ([StartNextPlugin]).
 */
class ColorSelectionState(
    private val plugin: MonitorPluginBase,
    private val group: PluginGroup,
    private val slot: Int,
    private val callback: () -> Unit,
) : Runnable {
    override fun run() {
        // Set before start, so plugins that override start without calling load still count as
        // running.
        plugin.running = true
        plugin.start(StartNextPlugin(group, slot, callback))
    }
}
