/*
 * One class plays three billing roles, chosen by kind, and the members that need target cast it to
 * that role's type, so calling one meant for another kind throws ClassCastException. For kind 4
 * the setup result is posted to the manager first, then either a main-thread continuation starts
 * or the manager's callback gets the error code. Kind 20 only builds query parameters from the
 * product list the ProtocolHandler keeps.
 */
package app.callback

import android.util.Log
import app.billing.BillingConnectContinuation
import app.billing.BillingManager
import app.core.ProtocolHandler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * kind picks the role and the type of target:
 * 2 the app's billing callback (AppController; onBillingError),
 * 4 the connection listener of a BillingManager (runs BillingConnectContinuation once set up),
 * 20 the product-details query (a ProtocolHandler holding the product list; productDetailsParams).
 */
class BillingCallback(@JvmField val target: Any, @JvmField val kind: Int) : BillingClientStateListener {

    /**
     * Shorthand for the product-details role: the ProtocolHandler becomes target, with kind 20.
     */
    constructor(productQuery: ProtocolHandler) : this(productQuery, 20)

    /** Kind 20: the QueryProductDetailsParams of the products the ProtocolHandler holds. */
    @Suppress("UNCHECKED_CAST")
    val productDetailsParams: QueryProductDetailsParams
        get() = QueryProductDetailsParams.newBuilder()
            .setProductList((target as ProtocolHandler).delegate as List<QueryProductDetailsParams.Product>)
            .build()

    /** Kind 2: a billing call failed with this code. */
    fun onBillingError(code: Int) {
        Log.e(TAG, "billing error: $code")
    }

    /** Kind 4: once connected, purchases and products are queried on the main thread. */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val manager = target as BillingManager
        // Posted before branching, so observers of billingResults see failed setups as well as
        // successful ones.
        manager.billingResults.postValue(billingResult)
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // The scope is created here with no parent, so no caller's cancellation stops the
            // continuation.
            CoroutineScope(Dispatchers.Main).launch(block = BillingConnectContinuation(manager))
        } else {
            // Any response code other than OK goes to the manager's callback instead of starting
            // the queries.
            manager.callback.onBillingError(billingResult.responseCode)
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.e(TAG, "billing service disconnected")
    }

    companion object {
        private const val TAG = "BillingCallback"
    }
}
