/*
 * Hands the manager's current product details list to the callback; it reads the stored list and
 * never queries the billing client.
 */
package app.billing

import app.ui.SkuDetailsCallback
import kotlinx.coroutines.CoroutineScope

internal class ProductDetailsContinuation(
    private val callback: SkuDetailsCallback,
    private val manager: BillingManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val list = manager.productDetailsList
        callback.invoke(list)
    }
}
