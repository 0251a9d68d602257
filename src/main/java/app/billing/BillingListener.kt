/*
 * Receives the results of the two queries started in BillingConnectContinuation. Purchases are
 * only logged, while product details replace the list held by BillingManager, which
 * ProductDetailsContinuation later reads. Neither callback looks at billingResult, so a failed
 * query is treated like any other list the library passes.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

internal class BillingListener(
    private val manager: BillingManager,
) : ProductDetailsResponseListener, PurchasesResponseListener {

    // Purchases query result: logs the state of every purchase.
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchaseList: List<Purchase>) {
        manager.javaClass
        for (purchase in purchaseList) {
            // The same line goes to stdout and to logcat under tag "VG". Only the PURCHASED state
            // counts, so a PENDING purchase prints false.
            println("${purchase.products} isPurchased : ${purchase.purchaseState == Purchase.PurchaseState.PURCHASED}")
            Log.i("VG", "${purchase.products} isPurchased : ${purchase.purchaseState == Purchase.PurchaseState.PURCHASED}")
        }
    }

    // Product details query result: stored on the manager.
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        // map builds a new list, so later changes to the library's list do not reach the manager.
        manager.productDetailsList = productDetailsList.map { it }
    }
}
