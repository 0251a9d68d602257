package app.billing

import android.content.Context
import android.util.Log
import app.builder.BillingClientBuilder
import app.callback.BillingCallback
import app.pending.PendingPurchasesParams
import app.purchase.PurchaseTokenParams
import app.ui.PurchaseResultCallback
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import m2.BillingResult
import m2.a_2
import m2.b_2
import m2.s
import o9.Z_2
import org.json.JSONObject

final class BillingManager(context: Context, callback: BillingCallback) {

    val callback: BillingCallback
    val billingClient: b_2
    lateinit var productDetailsList: List<Any?>

    init {
        this.callback = callback
        val builder = BillingClientBuilder(context)
        builder.listener = this
        builder.pendingPurchases = PendingPurchasesParams(9)
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        if (builder.listener == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        } else if (builder.pendingPurchases == null) {
            throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        builder.pendingPurchases.javaClass
        // The builder decides which client implementation is created.
        this.billingClient = if (builder.listener != null) {
            val arg1 = builder.pendingPurchases
            val arg2 = builder.listener
            val arg3 = context as Context
            if (builder.useAlternateClient()) {
                s(arg1, arg3, arg2)
            } else {
                b_2(arg1, arg3, arg2)
            }
        } else {
            val arg1 = builder.pendingPurchases
            val arg2 = context as Context
            if (builder.useAlternateClient()) s(arg1, arg2) else b_2(arg1, arg2)
        }
        Log.e("VG", "startConnection")
        billingClient.f(BillingCallback(this, 4))
    }

    fun handlePurchases(billingResult: BillingResult, list: List<Purchase>?) {
        val responseCode = billingResult.a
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
                if (purchase.b() != 1) continue
                val purchaseJson: JSONObject = purchase.c
                // Purchased but not yet acknowledged.
                if (!purchaseJson.optBoolean("acknowledged", true)) {
                    val purchaseTokenParams = PurchaseTokenParams()
                    val token = purchaseJson.optString(
                        "token",
                        purchaseJson.optString("purchaseToken")
                    )
                    purchaseTokenParams.purchaseToken = token
                    CoroutineScope(Z_2.b).launch {
                        val token = purchaseTokenParams.purchaseToken
                            ?: throw IllegalArgumentException("Purchase token must be set")
                        val acknowledgeParams = a_2()
                        acknowledgeParams.a = token
                        billingClient.a(
                            acknowledgeParams,
                            PurchaseResultCallback(8, this@BillingManager, purchase)
                        )
                    }
                }
            }
        }
    }
}
