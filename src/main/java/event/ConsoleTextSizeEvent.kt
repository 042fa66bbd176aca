package event

/** The console text size, in sp, changed (a preview or a saved choice). */
class ConsoleTextSizeEvent(val size: Int)
