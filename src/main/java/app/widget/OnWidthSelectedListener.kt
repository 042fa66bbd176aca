/*
 * A fun interface, so a Kotlin lambda can stand in for it.
 */
package app.widget

/** Told the size chosen in SetWidthDialog: dp, or MATCH_PARENT / WRAP_CONTENT. */
fun interface OnWidthSelectedListener {
    fun onWidthSelected(width: Int)
}
