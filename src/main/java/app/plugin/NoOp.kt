/*
 * Does nothing; passed to plugin start calls that need a completion callback.
 */
package app.plugin

internal object NoOp : () -> Unit {
    override fun invoke() {
    }
}
