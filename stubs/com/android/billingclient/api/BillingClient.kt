// Stand-in for Google Play Billing's BillingClient (com.android.billingclient, not served on Maven
// Central): connects to the stand-in store (StandInStore) and answers on the main thread as the real
// client does. Every purchase flow ends unpaid (USER_CANCELED); only a test's StandInStore.buy call
// delivers a purchase. Only the members the app calls.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingResult internal constructor(val responseCode: Int, val debugMessage: String = "")

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

class BillingClient private constructor(internal val purchasesListener: PurchasesUpdatedListener) {
    private fun main() = Handler(Looper.getMainLooper())
    private var ready = false

    fun isReady(): Boolean = ready

    fun startConnection(listener: BillingClientStateListener) {
        // Here the connection succeeds at once with OK and no service to bind, unlike the real
        // client, which connects to Google Play's billing service and can fail or disconnect.
        ready = true
        StandInStore.connect(this)
        main().post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!ready) {
            listener.onProductDetailsResponse(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), emptyList())
            return
        }
        // Products the store does not offer are left out of the answer.
        val found = params.productList.mapNotNull { StandInStore.details(it.productId, it.productType) }
        main().post { listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), found) }
    }

    /** Opens the purchase flow; the user leaves it without paying, as every flow here ends. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!ready) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)
        if (params.productDetailsParamsList.isEmpty()) return BillingResult(BillingResponseCode.DEVELOPER_ERROR)
        // No purchase screen is shown, whereas the real client opens Google Play's purchase screen
        // and reports what the user actually did.
        main().post { purchasesListener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null) }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        if (!ready) {
            listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED))
            return
        }
        val code = if (StandInStore.acknowledge(params.purchaseToken)) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED
        main().post { listener.onAcknowledgePurchaseResponse(BillingResult(code)) }
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * Does nothing in this stub, and build never checks for it, while the real builder's build
         * throws when pending purchases were not enabled.
         */
        fun enablePendingPurchases() = this
        fun build(): BillingClient = BillingClient(
            listener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates."))
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val DEVELOPER_ERROR = 5
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}
