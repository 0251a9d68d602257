package app.billing

import android.util.Log
import app.callback.BillingCallback
import app.core.ProtocolHandler
import app.purchase.PurchaseTokenParams
import app.ui.PurchaseResultCallback
import com.google.android.gms.common.internal.n_2
import com.google.firebase.messaging.p_2
import com.ixmerex.anti_phishing.AppController
import kotlin.collections.k
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import m2.m_2

final class BillingConnectContinuation(private val manager: BillingManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.javaClass
        val purchasesQuery = p_2()
        purchasesQuery.b = "subs"
        val purchasesParams = PurchaseTokenParams(purchasesQuery)
        val purchasesListener = BillingListener(manager)
        val billingClient = manager.billingClient
        billingClient.e(purchasesParams, purchasesListener)

        // Subscription products whose details are queried.
        val products = arrayOfNulls<m_2>(3)
        val monthly = n_2()
        monthly.a = "trial_sub_monthly_1"
        monthly.b = "subs"
        products[0] = monthly.a()
        val halfYear = n_2()
        halfYear.a = "trial_sub_6_month_1"
        halfYear.b = "subs"
        products[1] = halfYear.a()
        val yearly = n_2()
        yearly.a = "trial_sub_1_year_1"
        yearly.b = "subs"
        products[2] = yearly.a()
        val productList = k.g(products)
        val productQuery = ProtocolHandler(20, false)
        productQuery.setProducts(productList)
        if (productQuery.delegate == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        val productParams = BillingCallback(productQuery)
        billingClient.d(productParams, BillingListener(manager))

        val appController = manager.callback.target as AppController
        Log.d(appController.TAG, "Billing Connected")
        val billingManager = appController.billingClient.value
        val subscribed = Ref.BooleanRef()
        val client = billingManager.billingClient
        if (client.b()) {
            val query = p_2()
            query.b = "subs"
            client.e(PurchaseTokenParams(query), PurchaseResultCallback(6, subscribed, billingManager))
        }
        appController.setSubscribed(subscribed.element)
    }
}
