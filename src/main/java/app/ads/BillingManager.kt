package app.ads

import a8.w_2
import android.text.TextUtils
import app.search2.BillingEntity
import aris.hacker.launcher.database.AppDatabase
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.p_2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import q3.a_2
import q3.b0_2
import q3.b_2
import q3.c0
import q3.c_2
import q3.i_2
import q3.l_2
import q3.y_2

object BillingManager {

    private val scope = MainScope()

    /**
     * Must be assigned before queryProduct or ackPurchase runs, otherwise lateinit access throws.
     */
    lateinit var billingClient: b_2

    /**
     * In-memory cache keyed by productId. A later entry with the same id replaces the earlier one.
     */
    val products = HashMap<String, BillingEntity>()

    suspend fun queryProduct(paramsBuilder: i_2.a_2): ProductDetailsResult {
        val productDetailsResult = withContext(Dispatchers.IO) {
            val client = billingClient
            val params = i_2(paramsBuilder)
            // await below returns once this listener reports a result, and each failure branch
            // reports one immediately.
            val deferred = CompletableDeferred<ProductDetailsResult>()
            val listener = c_2(deferred)
            // Reports an error result when the client is not ready, the feature is unsupported
            // or the request could not be scheduled
            if (!client.Z()) {
                val result = com.android.billingclient.api.b_2.j
                client.g.g(w_2.N(2, 7, result))
                listener.a(result, ArrayList())
            } else if (!client.q) {
                p_2.e("BillingClient", "Querying product details is not supported.")
                val result = com.android.billingclient.api.b_2.o
                client.g.g(w_2.N(20, 7, result))
                listener.a(result, ArrayList())
            } else if (client.e0(b0_2(client, params, listener), 30000L, c0(client, 0, listener), client.a0()) == null) {
                val result = client.c0()
                client.g.g(w_2.N(25, 7, result))
                listener.a(result, ArrayList())
            }
            deferred.await()
        }
        return productDetailsResult
    }

    fun ackPurchase(paramsBuilder: a_2.a_3, purchase: Purchase) {
        scope.launch {
            val client = billingClient
            // A missing token throws inside the launched coroutine, not to the caller.
            val purchaseToken = paramsBuilder.a ?: throw IllegalArgumentException("Purchase token must be set")
            val params = a_2()
            params.a = purchaseToken
            val listener = AcknowledgeListener(purchase)
            if (!client.Z()) {
                val result = com.android.billingclient.api.b_2.j
                client.g.g(w_2.N(2, 3, result))
                listener.a(result)
            } else if (TextUtils.isEmpty(params.a)) {
                p_2.e("BillingClient", "Please provide a valid purchase token.")
                val result = com.android.billingclient.api.b_2.g
                client.g.g(w_2.N(26, 3, result))
                listener.a(result)
            } else if (!client.m) {
                val result = com.android.billingclient.api.b_2.b
                client.g.g(w_2.N(27, 3, result))
                listener.a(result)
            } else if (client.e0(l_2(0, client, params, listener), 30000L, y_2(client, 0, listener), client.a0()) == null) {
                val result = client.c0()
                client.g.g(w_2.N(25, 3, result))
                listener.a(result)
            }
        }
    }

    fun startConnection() {
        scope.launch {
            // Filling runs asynchronously, so products may still be empty right after this
            // returns.
            AppDatabase.getInstance().getFontDao().getAll().forEach {
                products[it.productId] = it
            }
        }
    }

    fun saveProduct(product: BillingEntity) {
        scope.launch {
            // The cache is updated only after the insert completes.
            AppDatabase.getInstance().getFontDao().insert(product)
            products[product.productId] = product
        }
    }

}
