package event

/** Asks the home screen to switch keyboards: type 0 is the app's console keyboard, else the system one. */
class ConsoleKeyboardEvent(val type: Int)
