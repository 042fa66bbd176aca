/*
 * Finishes a purchase once the store answers the acknowledgement. On OK, each product is recorded
 * through BillingManager; success or not, every product gets a PurchaseEvent.
 */
package app.ads

import app.event.PurchaseEvent
import app.prefs.AppPreferences
import app.search2.BillingEntity
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.greenrobot.eventbus.EventBus

/**
 * Hears whether the store took the acknowledgement of [purchase]. An acknowledged purchase is saved
 * in the billing table (and a "premium" one sets the `premium` setting); either way a PurchaseEvent
 * with the outcome is posted for each of its products.
 */
class AcknowledgeListener(private val purchase: Purchase) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val success = billingResult.responseCode == BillingClient.BillingResponseCode.OK
        // A purchase can hold several products, and each is handled on its own, so a purchase of
        // two products posts two events.
        purchase.products.forEach { productId ->
            if (success) {
                BillingManager.saveProduct(BillingEntity(purchase.purchaseTime, productId, purchase.purchaseToken, purchase.orderId))
                if (productId == "premium") {
                    // apply() writes to disk in the background, but other readers of these
                    // preferences see the new value at once.
                    AppPreferences.getPreferences().edit().putBoolean("premium", true).apply()
                }
            }
            EventBus.getDefault().post(PurchaseEvent(success, productId))
        }
    }
}
