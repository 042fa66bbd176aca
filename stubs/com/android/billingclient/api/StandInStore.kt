// Not part of the billing API: the store behind the billing stand-in (BillingClient.kt). It offers
// the products a caller publishes (none at first) and never charges: a purchase exists only when a
// test calls buy(), which hands it to the connected clients as the store does after a payment.
package com.android.billingclient.api

import android.os.Handler
import android.os.Looper

object StandInStore {
    private val products = LinkedHashMap<String, ProductDetails>()
    private val purchases = HashMap<String, Purchase>()
    private val clients = ArrayList<BillingClient>()
    private var orders = 0

    /** Offers the one-time product [productId] at [formattedPrice]. */
    @JvmStatic
    fun publish(productId: String, title: String, formattedPrice: String) {
        products[productId] = ProductDetails(productId, BillingClient.ProductType.INAPP, title,
            ProductDetails.OneTimePurchaseOfferDetails(formattedPrice))
    }

    /** For tests only: marks [productId] bought and delivers the purchase to the connected clients. */
    @JvmStatic
    fun buy(productId: String): Purchase {
        orders++
        val purchase = Purchase(listOf(productId), "stand-in-token-$orders", "GPA.stand-in-$orders",
            System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED)
        purchases[purchase.purchaseToken] = purchase
        Handler(Looper.getMainLooper()).post {
            clients.forEach { it.purchasesListener.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK), listOf(purchase)) }
        }
        return purchase
    }

    /** Forgets the products, purchases and connections (a fresh store). */
    @JvmStatic
    fun reset() {
        products.clear()
        purchases.clear()
        clients.clear()
    }

    internal fun connect(client: BillingClient) {
        if (client !in clients) clients.add(client)
    }

    internal fun details(productId: String, productType: String): ProductDetails? =
        products[productId]?.takeIf { it.productType == productType }

    internal fun acknowledge(purchaseToken: String): Boolean {
        val purchase = purchases[purchaseToken] ?: return false
        purchase.acknowledged = true
        return true
    }
}
