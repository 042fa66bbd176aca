/*
 * Continues starting plugins at the next slot, passing the same callback along.
 */
package app.plugin

class StartNextPlugin(
    private val pluginGroup: PluginGroup,
    private val slot: Int,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        pluginGroup.startPlugin(slot + 1, callback)
    }
}
