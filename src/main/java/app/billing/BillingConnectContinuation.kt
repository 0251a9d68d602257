/*
 * Runs once the billing connection is up. It first asks for the user's existing subscription
 * purchases, then asks for details of three subscription products, and finally refreshes the app's
 * subscribed flag. Both queries are asynchronous and share one kind of listener, BillingListener.
 * That listener logs the purchases and stores the product details on the manager. The last step
 * goes through the BillingManager held by AppController, which need not be the manager passed in.
 */
package app.billing

import android.util.Log
import app.callback.BillingCallback
import app.core.ProtocolHandler
import app.ui.PurchaseResultCallback
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.ixmerex.anti_phishing.AppController
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

final class BillingConnectContinuation(private val manager: BillingManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.javaClass
        val purchasesQuery = QueryPurchasesParams.newBuilder()
        purchasesQuery.setProductType("subs")
        val purchasesParams = purchasesQuery.build()
        val purchasesListener = BillingListener(manager)
        val billingClient = manager.billingClient
        // The result goes to BillingListener.onQueryPurchasesResponse, which only logs each
        // purchase.
        billingClient.queryPurchasesAsync(purchasesParams, purchasesListener)

        // Subscription products whose details are queried.
        val products = arrayOfNulls<QueryProductDetailsParams.Product>(3)
        val monthly = QueryProductDetailsParams.Product.newBuilder()
        monthly.setProductId("trial_sub_monthly_1")
        monthly.setProductType("subs")
        products[0] = monthly.build()
        val halfYear = QueryProductDetailsParams.Product.newBuilder()
        halfYear.setProductId("trial_sub_6_month_1")
        halfYear.setProductType("subs")
        products[1] = halfYear.build()
        val yearly = QueryProductDetailsParams.Product.newBuilder()
        yearly.setProductId("trial_sub_1_year_1")
        yearly.setProductType("subs")
        products[2] = yearly.build()
        // A fixed list of three; the indices 0 to 2 are all filled above, so no null entries
        // remain.
        val productList = products.asList()
        val productQuery = ProtocolHandler(20, false)
        productQuery.setProductList(productList)
        // Fails fast with IllegalArgumentException when setProductList leaves delegate null.
        if (productQuery.delegate == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        val productParams = BillingCallback(productQuery)
        // The details arrive later in BillingListener.onProductDetailsResponse. Until then,
        // readers of manager.productDetailsList see the earlier list, which starts empty.
        billingClient.queryProductDetailsAsync(productParams.productDetailsParams, BillingListener(manager))

        // Throws ClassCastException if the callback's target is not an AppController.
        val appController = manager.callback.target as AppController
        Log.d(appController.TAG, "Billing Connected")
        val billingManager = appController.billingClient.value
        val subscribed = Ref.BooleanRef()
        val client = billingManager.billingClient
        // When the client is not ready, no query is made and subscribed keeps its initial false.
        if (client.isReady) {
            val query = QueryPurchasesParams.newBuilder()
            query.setProductType("subs")
            client.queryPurchasesAsync(query.build(), PurchaseResultCallback(6, subscribed, billingManager))
        }
        // Passes the value subscribed holds at this point; a new BooleanRef starts as false.
        appController.setSubscribed(subscribed.element)
    }
}
