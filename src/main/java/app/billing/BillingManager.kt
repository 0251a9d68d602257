/*
 * Owns the Play Billing client and routes purchase outcomes. Construction builds the client with
 * this object as its purchases-updated listener and starts the connection at once. Every purchase
 * update is posted to billingResults, and failures are reported through the callback. A purchased
 * but unacknowledged purchase is acknowledged on the IO dispatcher, with the outcome handled by
 * PurchaseResultCallback. productDetailsList is written by BillingListener and read by
 * queryProductDetails.
 */
package app.billing

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.callback.BillingCallback
import app.ui.PurchaseResultCallback
import app.ui.SkuDetailsCallback
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

final class BillingManager(context: Context, callback: BillingCallback) : PurchasesUpdatedListener {

    val callback: BillingCallback
    val billingClient: BillingClient
    /**
     * Empty until a product details response arrives; each response replaces it as a whole.
     */
    var productDetailsList: List<ProductDetails> = emptyList()

    /** Results of the connection and of purchase flows (observed by ActivationFragment). */
    val billingResults = MutableLiveData<BillingResult>()

    init {
        this.callback = callback
        this.billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
        Log.e("VG", "startConnection")
        // Called in init, so callback and billingClient must already be assigned, as they are on
        // the lines above.
        billingClient.startConnection(BillingCallback(this, 4))
    }

    /** Shows the subscription products to the callback on the main thread. */
    internal fun queryProductDetails(callback: SkuDetailsCallback) {
        // Delivers whatever list is current; before any details response, the callback gets an
        // empty list.
        CoroutineScope(Dispatchers.Main).launch(block = ProductDetailsContinuation(callback, this))
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) = handlePurchases(billingResult, list)

    fun handlePurchases(billingResult: BillingResult, list: List<Purchase>?) {
        // postValue lets this run off the main thread. Observers see the value later on main, and
        // quick successive posts may reach them only as the last one.
        billingResults.postValue(billingResult)
        val responseCode = billingResult.responseCode
        // Code 0 is OK and 1 is USER_CANCELED. Any other code, or OK with a null list, is reported
        // as 404; for example, response code 7 becomes onBillingError(404).
        if (responseCode != 0 || list == null) {
            if (responseCode == 1) {
                Log.e("VG", "onPurchasesUpdated : User Canceled Purchase")
            } else {
                callback.onBillingError(404)
            }
        } else {
            val it = list.iterator()
            while (it.hasNext()) {
                val purchase = it.next()
                // PENDING and other states are skipped here.
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
                val purchaseJson = JSONObject(purchase.originalJson)
                // Purchased but not yet acknowledged.
                if (!purchaseJson.optBoolean("acknowledged", true)) {
                    val purchaseTokenParams = AcknowledgePurchaseParams.newBuilder()
                    // Prefers the "token" key and falls back to "purchaseToken".
                    val token = purchaseJson.optString(
                        "token",
                        purchaseJson.optString("purchaseToken")
                    )
                    purchaseTokenParams.setPurchaseToken(token)
                    // Each unacknowledged purchase gets its own scope and its own acknowledgement
                    // call.
                    CoroutineScope(Dispatchers.IO).launch {
                        val acknowledgeParams = purchaseTokenParams.build()
                        billingClient.acknowledgePurchase(
                            acknowledgeParams,
                            PurchaseResultCallback(8, this@BillingManager, purchase)
                        )
                    }
                }
            }
        }
    }
}
