/*
 * Entry point for buying: BillingManager's saved products are checked first, and the store flow
 * starts only for a product not yet held.
 */
package app.ads

import android.app.Activity
import app.event.PurchaseEvent
import org.greenrobot.eventbus.EventBus

/**
 * Opens the store's purchase flow for [productId]. A product already bought (in the billing table)
 * is not sold again: its purchase is reported at once instead.
 */
fun Activity.launchBillingIfUnpurchased(productId: String) {
    if (BillingManager.products.containsKey(productId)) {
        EventBus.getDefault().post(PurchaseEvent(true, productId))
    } else {
        BillingManager.startPurchase(this, productId)
    }
}
