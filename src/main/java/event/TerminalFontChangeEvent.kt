package event

/** The terminal typeface preference changed: the console rebinds its lines. */
class TerminalFontChangeEvent
