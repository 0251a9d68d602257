/*
 * Starts the Play Billing purchase for the subscription checked in the price dialog when its OK
 * button is pressed. It records the chosen product ID on the activity and confirms that ID is
 * among the fetched products. It then builds billing params from the billing manager's product
 * list at the same position, launches the flow and cancels the dialog.
 */
package app.ui

import android.content.DialogInterface
import android.util.Log
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.ixmerex.anti_phishing.activities.MainActivity

internal class SubscriptionClickListener(
    private val subscriptionItems: ArrayList<SubscriptionItem>,
    private val activity: MainActivity,
    private val skuDetails: List<ProductDetails>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val dialog = dialog as AlertDialog
        val checkedPosition = dialog.listView.checkedItemPosition
        // With nothing checked, the click does nothing.
        if (checkedPosition == AdapterView.INVALID_POSITION) return
        activity.trialSubscriptionId = subscriptionItems[checkedPosition].productId
        val subscriptionId = activity.trialSubscriptionId
        if (skuDetails.find { it.productId == subscriptionId } != null) {
            val productDetails = activity.billingManagerLazy.value as app.billing.BillingManager
            val offerToken =
                productDetails.productDetailsList[checkedPosition].subscriptionOfferDetails?.get(0)?.offerToken
            val productDetailsParams = if (offerToken != null) {
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails.productDetailsList[checkedPosition])
                    .setOfferToken(offerToken)
                    .build()
            } else {
                null
            }
            val params: BillingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams))
                .build()

            // The returned BillingResult is only logged, and the dialog is cancelled whatever it
            // reports.
            val t = productDetails.billingClient.launchBillingFlow(activity, params)
            Log.e("VG", "Response Code : ${t}")

            dialog.cancel()
        } else {
            Log.d("subscription", "There are no products available for purchase.")
        }
    }

}
