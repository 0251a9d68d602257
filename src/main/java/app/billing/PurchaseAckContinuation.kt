/*
 * Handles the result of acknowledging a purchase. Response code 0 marks the user subscribed and
 * sets AppController's lifecycleRegistry value to true. Any other code is passed unchanged to
 * onBillingError, unlike handlePurchases, which reports 404.
 */
package app.billing

import android.content.Context
import com.android.billingclient.api.Purchase
import com.ixmerex.anti_phishing.AppController
import kotlinx.coroutines.CoroutineScope
import com.android.billingclient.api.BillingResult

final class PurchaseAckContinuation(
    private val billingResult: BillingResult,
    private val manager: BillingManager,
    private val purchase: Purchase
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val responseCode = billingResult.responseCode
        if (responseCode == 0) {
            // Acknowledged: mark the user as subscribed.
            val callback = manager.callback
            // Both this cast and the one on applicationContext throw ClassCastException if the
            // object is not an AppController.
            val appController = callback.target as AppController
            appController.setSubscribed(true)
            val context: Context = appController.applicationContext
            (context as AppController).lifecycleRegistry.value = true
        } else {
            manager.callback.onBillingError(responseCode)
        }
    }
}
