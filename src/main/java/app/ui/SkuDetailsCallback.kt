/*
 * Turns fetched subscription product details into a single-choice price dialog. Each product
 * becomes a SubscriptionItem labelled with its first paid price and the title at its index. OK
 * passes the choice to SubscriptionClickListener, and item clicks go to DialogItemClickListener.
 * An Alerter banner is then built and shown.
 */
package app.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.ProductDetails
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.activities.MainActivity
import com.tapadoo.alerter.Alerter

internal class SkuDetailsCallback(
    private val items: ArrayList<SubscriptionItem>,
    private val builder: MaterialAlertDialogBuilder,
    private val activity: MainActivity,
    private val titles: Array<String>,
) : Function1<List<ProductDetails>, Unit> {
    override fun invoke(skuDetails: List<ProductDetails>) {
        // titles must have at least as many entries as skuDetails, or titles[index] throws.
        for ((index, productDetails) in skuDetails.withIndex()) {
            // Takes the first offer's first pricing phase with a positive price, which skips
            // free-trial phases priced at zero.
            val tempItem =
                productDetails.subscriptionOfferDetails?.getOrNull(0)?.pricingPhases?.pricingPhaseList
                    ?.firstOrNull { it.priceAmountMicros > 0L }
            // Strips ".00", so "$4.00" becomes "$4" while "$4.99" is unchanged; a missing price
            // shows "?".
            val price = tempItem?.formattedPrice?.run {
                replace(".00", "", false)
            } ?: "?"
            val currencyCode = tempItem?.priceCurrencyCode ?: "USD"
            items.add(SubscriptionItem(titles[index], "$price \\ ${titles[index]}",   currencyCode, productDetails.productId))
        }
        if (items.isNotEmpty()) {

            lateinit var dialog: AlertDialog
            items.map { it.formattedPrice }.toTypedArray()
                .apply {
                    // -1 starts with no item checked.
                    builder.setSingleChoiceItems(this, -1, DialogClickListener(0))
                    builder.setPositiveButton(
                        android.R.string.ok,
                        SubscriptionClickListener(
                            items,
                            activity,
                            skuDetails
                        )
                    )
                    // "Dismiss" button and a dialog that cannot be cancelled
                    builder.setNegativeButton("Dismiss", DialogClickListener(1))
                    builder.setCancelable(false)
                    // Nothing is created while the activity is finishing, which leaves dialog
                    // unassigned.
                    if (!activity.isFinishing) {
                        dialog = builder.create()
                        // The buttons and listView exist only after show(), so this call must come
                        // before the two steps that follow.
                        dialog.show()

                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true

                        // Replaces the item listener the builder installed, so item clicks reach
                        // DialogItemClickListener instead of DialogClickListener(0).
                        dialog.listView.onItemClickListener = DialogItemClickListener(dialog)

                    }
                }

            val toast =
                Alerter.create(activity).apply {
                    setTitle("Info")
                    setBackgroundColorRes(2131100452)
                    setText(activity.getString(R.string.there_are_no_country_to_purchase_sub))
                    setDuration(15000)
                }
            toast.show()
        }
    }
}
