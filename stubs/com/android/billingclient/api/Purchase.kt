// Stand-in for Google Play Billing's Purchase and AcknowledgePurchaseParams (com.android.billingclient,
// not served on Maven Central). Only the members the app calls.
package com.android.billingclient.api

class Purchase internal constructor(
    val products: List<String>,
    val purchaseToken: String,
    val orderId: String?,
    val purchaseTime: Long,
    val purchaseState: Int,
    internal var acknowledged: Boolean = false
) {
    /**
     * This changes on the same object when the store acknowledges it, while a real Purchase keeps
     * its parsed value.
     */
    fun isAcknowledged(): Boolean = acknowledged

    object PurchaseState {
        const val PURCHASED = 1
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken: String? = null
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = AcknowledgePurchaseParams(
            purchaseToken ?: throw IllegalArgumentException("Purchase token must be set"))
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
