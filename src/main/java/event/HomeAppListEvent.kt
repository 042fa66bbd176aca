package event

/** The saved home apps changed: the home row reloads them. */
class HomeAppListEvent
