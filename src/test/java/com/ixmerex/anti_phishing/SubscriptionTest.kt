/*
 * Tests subscription handling through AppController's BillingManager and
 * BillingClient.recordPurchaseForTest. It covers whether a recorded purchase sets app.subscribed,
 * which purchases handed to onPurchasesUpdated get acknowledged, how cancelled and failed results
 * are reported, and what the activation screen offers an unsubscribed user. Acknowledgement is
 * checked on the billing side by reading purchases back through queryPurchasesAsync.
 * app.lifecycleRegistry becomes true after an OK delivery and stays null after a cancel or an
 * error. ShadowLog is cleared before each test, so the log assertions see only that test's lines.
 */
package com.ixmerex.anti_phishing

import android.os.Looper.getMainLooper
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.ixmerex.anti_phishing.activities.MainActivity
import com.ixmerex.anti_phishing.fragments.ActivationFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * AppController.onCreate builds the BillingManager, whose connection listener queues the
 * purchase and product queries (BillingConnectContinuation) on the main looper; Robolectric has not
 * idled that looper when the test body starts, so a purchase recorded first is what those queries find.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    @Before fun before() { resetAppState(); ShadowLog.clear() }
    @After fun after() = resetAppState()

    /**
     * Robolectric builds the manifest's application, which must be AppController for this cast to
     * hold.
     */
    private val app get() = RuntimeEnvironment.getApplication() as AppController
    private val manager get() = app.billingClient.value

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    /**
     * Idling the main looper lets the callback assign list; without it the initial empty list
     * could be returned.
     */
    private fun storedPurchases(): List<Purchase> {
        var list: List<Purchase> = emptyList()
        manager.billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()) { _, purchases -> list = purchases }
        shadowOf(getMainLooper()).idle()
        return list
    }

    @Test
    fun unsubscribedActivationOffersThePlansAndLaunchesTheBillingFlow() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as ActivationFragment
        // A fresh start is unsubscribed, so the activation tab shows the unchecked icon and the
        // strDescriptionVeryHigh text.
        assertEquals(false, app.subscribed)
        assertSame(fragment.viewModel.uncheckedIcon, fragment.binding.statusIcon.drawable)
        assertEquals(activity.getString(R.string.strDescriptionVeryHigh), fragment.binding.statusText.text.toString())

        fragment.binding.sendButton.performClick()
        shadowOf(getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val adapter = dialog.listView.adapter
        // The three plans appear in product order; "\\" in these literals is a single backslash
        // between price and period.
        assertEquals(listOf("\$2.99 \\ monthly", "\$14.99 \\ 6 Months", "\$24 \\ 1 Year"),
            (0 until adapter.count).map { adapter.getItem(it).toString() })

        // Position 1 is the six-month plan, and its id is what trialSubscriptionId holds
        // afterwards.
        dialog.listView.performItemClick(null, 1, adapter.getItemId(1))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()

        assertEquals("trial_sub_6_month_1", activity.trialSubscriptionId)
        // The VG line shows the flow was launched with response code 0, which is
        // BillingResponseCode.OK.
        assertTrue(ShadowLog.getLogsForTag("VG").any { it.msg.startsWith("Response Code : Response Code: 0,") })
        assertFalse(dialog.isShowing)
        assertEquals(false, app.subscribed)
        // Launching the flow alone buys nothing: no purchase is stored and the user stays
        // unsubscribed.
        assertTrue(storedPurchases().isEmpty())
    }

    @Test
    fun recordedPurchaseSubscribesAndIsAcknowledgedWhenDelivered() {
        // If this fails, the connection's queries ran before the purchase below was recorded and
        // would not find it.
        assertTrue("billing queries must still be queued", manager.productDetailsList.isEmpty())
        val purchase = BillingClient.recordPurchaseForTest("trial_sub_monthly_1")
        // Idling runs the queued queries: the purchase query finds the recorded purchase and sets
        // subscribed, and the product query fills the details in the order monthly, six months,
        // one year.
        shadowOf(getMainLooper()).idle()
        assertEquals(true, app.subscribed)
        assertEquals(listOf("trial_sub_monthly_1", "trial_sub_6_month_1", "trial_sub_1_year_1"),
            manager.productDetailsList.map { it.productId })

        // Play hands the bought purchase to the app's PurchasesUpdatedListener.
        manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(purchase))
        // Handling the delivered purchase completes asynchronously, and lifecycleRegistry turns
        // true only once it is done.
        idleUntil { app.lifecycleRegistry.value == true }
        assertEquals(true, app.lifecycleRegistry.value)
        assertTrue(storedPurchases().single().isAcknowledged)
    }

    @Test
    fun pendingPurchaseIsNotAcknowledged() {
        val bought = BillingClient.recordPurchaseForTest("trial_sub_1_year_1")
        val other = BillingClient.recordPurchaseForTest("trial_sub_monthly_1")
        shadowOf(getMainLooper()).idle()
        // Only purchaseState changes in the copy, so pending keeps other's product and purchase
        // token; the signature is empty.
        val pending = Purchase(JSONObject(other.originalJson).put("purchaseState", 4).toString(), "")

        manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(pending, bought))
        // First wait until bought is acknowledged, then a fixed 300 ms, so a late acknowledgement
        // of the pending copy would also show before the comparison.
        idleUntil { storedPurchases().any { it.isAcknowledged } }
        idleUntil(300) { false }
        val acknowledged = storedPurchases().filter { it.isAcknowledged }.map { it.purchaseToken }
        // Only bought's token may appear; since pending shares other's token, acknowledging it
        // would add a second entry.
        assertEquals(listOf(bought.purchaseToken), acknowledged)
    }

    @Test
    fun cancelledFlowAndEmptyQueryLeaveTheUserUnsubscribed() {
        // A flag left over from an earlier run is replaced by what the connection's query finds.
        app.setSubscribed(true)
        // Idling runs the queued purchase query, which finds no purchase and sets the flag back to
        // false.
        shadowOf(getMainLooper()).idle()
        assertEquals(false, app.subscribed)

        manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null)
        shadowOf(getMainLooper()).idle()
        // A cancel is still published on billingResults, but unlike an error it writes no billing
        // error line.
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, manager.billingResults.value!!.responseCode)
        assertTrue(ShadowLog.getLogsForTag("BillingCallback").none { it.msg.startsWith("billing error") })
        manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ERROR), null)
        // For ERROR the logged line reads exactly "billing error: 404".
        assertTrue(ShadowLog.getLogsForTag("BillingCallback").any { it.msg == "billing error: 404" })
        assertEquals(false, app.subscribed)
        // lifecycleRegistry stays null because no purchase was ever delivered with OK.
        assertNull(app.lifecycleRegistry.value)
    }
}
