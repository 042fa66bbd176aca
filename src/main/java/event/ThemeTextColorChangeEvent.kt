package event

/** The theme's text colour (ARGB) changed. */
class ThemeTextColorChangeEvent(val color: Int)
