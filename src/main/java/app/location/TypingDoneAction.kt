/*
 * Shared no-op callback passed where a completion lambda is required.
 */
package app.location

/**
 * What the overlay's typewriter lines do when their text is complete: nothing, the text stays.
 */
object TypingDoneAction : () -> Unit {
    override fun invoke() {
    }
}
