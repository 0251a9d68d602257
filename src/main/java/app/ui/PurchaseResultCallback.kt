/*
 * One listener type stands in for four callback interfaces; each instance serves the single role
 * its kind picks, and target and payload are cast inside the matching method. The clear-cache path
 * opens a confirmation dialog whose OK button hands the MultiHolder to another listener. The
 * purchases path updates a shared flag and the app's subscribed state. The acknowledge path moves
 * its work to a main-thread coroutine. The URL-check path writes a scanned_tb row and, for
 * phishing, also shows an overlay and a notification.
 */
package app.ui

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import app.billing.BillingManager
import app.billing.PurchaseAckContinuation
import app.components.ResultListener
import app.core.DispatchWrapper
import app.database.ScannedUrl
import app.filter.MultiHolder
import app.ml.UrlCheckResult
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.ixmerex.anti_phishing.AppController
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.services.CaptureUrlService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * kind picks the role and the types of target and payload:
 * 0 clear-cache preference click (SettingsFragment, MultiHolder over the scanned DAO),
 * 6 purchases query result (Ref.BooleanRef set to "subscribed", BillingManager),
 * 8 acknowledge result (BillingManager, Purchase),
 * 13 URL-check verdict (CaptureUrlService, the url).
 * A call that doesn't match the kind throws ClassCastException.
 */
class PurchaseResultCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val payload: Any?
) : ResultListener, PurchasesResponseListener, AcknowledgePurchaseResponseListener,
    Preference.OnPreferenceClickListener {

    /** Kind 0: asks before the scanned-URL cache is cleared (MultiActionClickListener kind 0). */
    override fun onPreferenceClick(preference: Preference): Boolean {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // must only run while it is.
        val fragment = target as Fragment
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.clear_cache_title)
            .setMessage(R.string.clear_cache_message)
            .setPositiveButton(android.R.string.ok, MultiActionClickListener(payload as MultiHolder, 0))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        // Returning true tells the preference that the click was handled.
        return true
    }

    /** Kind 6: subscribed when a queried purchase is in the PURCHASED state. */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        // The shared BooleanRef is written in place, so any holder of the same object sees the new
        // value.
        val subscribed = target as Ref.BooleanRef
        // A non-OK response gives false even when purchases are listed, and so does a list that
        // holds only pending purchases.
        subscribed.element = billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
            purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        // The answer may come after the caller has read the flag, so the app is told here too.
        ((payload as BillingManager).callback.target as AppController).setSubscribed(subscribed.element)
    }

    /** Kind 8: the acknowledge result is handled by PurchaseAckContinuation on the main thread. */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // The handling is launched on Dispatchers.Main, which needs the Android main looper; the
        // scope is made for this call and not stored.
        CoroutineScope(Dispatchers.Main).launch(
            block = PurchaseAckContinuation(billingResult, target as BillingManager, payload as Purchase)
        )
    }

    /** Kind 13: records the verdict in scanned_tb (1 phishing, -1 safe) and warns on phishing. */
    override fun onResult(output: UrlCheckResult) {
        // A null payload reaches ScannedUrl as null and the notification as an empty string.
        val service = target as CaptureUrlService
        val url = payload as String?
        when (output) {
            UrlCheckResult.PHISHING, UrlCheckResult.PHISHING2 -> {
                Log.d(TAG, "malicious url found by ml server: $url")
                // getInstance()!! throws NullPointerException when no MultiHolder exists yet,
                // before anything is stored or shown.
                MultiHolder.getInstance()!!.insertScanIfMissing(ScannedUrl(url, 1))
                service.showWarningOverlay(url)
                val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // currentPackage is read when the verdict arrives, not when the url was captured;
                // a new DispatchWrapper is built for each phishing verdict.
                DispatchWrapper(service.applicationContext, manager)
                    .showPhishingNotification(service.currentPackage, url ?: "")
            }
            // A safe verdict is stored without any overlay or notification.
            UrlCheckResult.SAFE, UrlCheckResult.SAFE2 -> {
                Log.d(TAG, "valid url by ml server: $url")
                MultiHolder.getInstance()!!.insertScanIfMissing(ScannedUrl(url, -1))
            }
            // No verdict: nothing is recorded, so the url is checked again when seen next.
            else -> Log.e(TAG, "ml server gave no verdict ($output) for $url")
        }
    }

    companion object {
        private const val TAG = "PurchaseResultCallback"
    }
}
