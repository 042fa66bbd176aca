package app.ads

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.search2.BillingEntity
import aris.hacker.launcher.database.AppDatabase
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BillingManager {

    private val scope = MainScope()

    /**
     * Must be assigned before queryProduct or ackPurchase runs, otherwise lateinit access throws.
     */
    lateinit var billingClient: BillingClient

    /** Builds the billing client; the app's start calls it. New purchases go to PurchasesListener. */
    fun createBillingClient(context: Context) {
        billingClient = BillingClient.newBuilder(context)
            .setListener(PurchasesListener)
            .enablePendingPurchases()
            .build()
    }

    /**
     * In-memory cache keyed by productId. A later entry with the same id replaces the earlier one.
     */
    val products = HashMap<String, BillingEntity>()

    /** The store's details of the products queried so far, keyed by productId. */
    private val productDetails = HashMap<String, ProductDetails>()

    suspend fun queryProduct(paramsBuilder: QueryProductDetailsParams.Builder): ProductDetailsResult {
        val productDetailsResult = withContext(Dispatchers.IO) {
            val client = billingClient
            val params = paramsBuilder.build()
            // await below returns once this listener reports a result, and each failure branch
            // reports one immediately.
            val deferred = CompletableDeferred<ProductDetailsResult>()
            val listener = ProductDetailsResponseListener { billingResult, productDetailsList ->
                deferred.complete(ProductDetailsResult(billingResult, productDetailsList))
            }
            // Reports an error result when the client is not ready, the feature is unsupported
            // or the request could not be scheduled
            client.queryProductDetailsAsync(params, listener)
            deferred.await()
        }
        return productDetailsResult
    }

    fun ackPurchase(paramsBuilder: AcknowledgePurchaseParams.Builder, purchase: Purchase) {
        scope.launch {
            val client = billingClient
            // A missing token throws inside the launched coroutine, not to the caller.
            val params = paramsBuilder.build()
            val listener = AcknowledgeListener(purchase)
            client.acknowledgePurchase(params, listener)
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

    /** Loads the saved purchases into [products]; the home screen's start calls it. */
    fun loadPurchases() = startConnection()

    fun saveProduct(product: BillingEntity) {
        scope.launch {
            // The cache is updated only after the insert completes.
            AppDatabase.getInstance().getFontDao().upsert(product)
            products[product.productId] = product
        }
    }

    /**
     * Queries the one-time products [productIds], keeps their details for getProductDetails and
     * hands the products the store offers to [onResult].
     */
    suspend fun queryProductDetails(productIds: List<String>, onResult: (List<ProductDetails>) -> Unit) {
        val productList = productIds.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }
        val result = queryProduct(QueryProductDetailsParams.newBuilder().setProductList(productList))
        val list = result.productDetailsList.orEmpty()
        list.forEach { productDetails[it.productId] = it }
        onResult(list)
    }

    fun getProductDetails(productId: String): ProductDetails? = productDetails[productId]

    /** Opens the store's purchase flow for [productId]; nothing opens before its details are queried. */
    @JvmStatic
    fun startPurchase(activity: Activity, productId: String) {
        val details = getProductDetails(productId) ?: return
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
            .build()
        billingClient.launchBillingFlow(activity, params)
    }
}

/** The price the store shows for a one-time product. */
val ProductDetails.price: String?
    get() = oneTimePurchaseOfferDetails?.formattedPrice
