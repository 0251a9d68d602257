package app.billing

import android.util.Log
import app.transform.ProductDetailsTransform
import com.android.billingclient.api.Purchase
import kotlin.collections.CollectionsKt
import m2.BillingResult
import m2.k
import m2.l

internal class BillingListener(
    private val manager: BillingManager,
) : l, k {

    // Purchases query result: logs the state of every purchase.
    override fun a(billingResult: BillingResult, purchaseList: List<Purchase>) {
        manager.javaClass
        for (purchase in purchaseList) {
            println("${purchase.a()} isPurchased : ${purchase.b() == 1}")
            Log.i("VG", "${purchase.a()} isPurchased : ${purchase.b() == 1}")
        }
    }

    // Product details query result: stored on the manager.
    override fun f(billingResult: BillingResult, productDetailsList: ArrayList<*>) {
        manager.productDetailsList = CollectionsKt.I(ProductDetailsTransform(4), productDetailsList)
    }
}
