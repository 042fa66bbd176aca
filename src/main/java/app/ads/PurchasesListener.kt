/*
 * Single shared purchase callback. It passes each purchase to BillingManager together with an
 * acknowledgement params builder that has not been built yet.
 */
package app.ads

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Receives the outcome of each purchase flow from the billing client. A paid purchase that is not
 * yet acknowledged is acknowledged (AcknowledgeListener saves it); a flow left unpaid changes nothing.
 */
object PurchasesListener : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A cancelled or failed flow returns here, so its purchases list, which may be null, is
        // never read.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        purchases.orEmpty()
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged() }
            .forEach {
                BillingManager.ackPurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.purchaseToken), it)
            }
    }
}
