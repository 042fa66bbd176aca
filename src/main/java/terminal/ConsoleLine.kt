/*
 * Pairs a line's text with how many of its characters are revealed, starting at none.
 */
package terminal

/**
 * One line of the console pane. [shown] counts the characters revealed so far; the pane reveals
 * the rest a few at a time.
 */
class ConsoleLine(val text: CharSequence) {
    var shown: Int = 0
}
