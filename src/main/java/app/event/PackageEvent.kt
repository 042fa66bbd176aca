package app.event

/** A launcher app was installed (code 1) or removed (code 2). */
class PackageEvent(val packageName: String, val code: Int)
