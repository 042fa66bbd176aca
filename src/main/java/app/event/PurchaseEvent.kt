package app.event

/** The outcome of a purchase of [productId]. */
class PurchaseEvent(val success: Boolean, val productId: String)
