/*
 * Starts MainActivity under different subscription states and checks the Firebase account it
 * leaves behind. A subscriber gets an anonymous account whose messaging token is stored under
 * users/<uid>/token. A non-subscriber loses both data and account, and an existing subscriber
 * keeps its account.
 */
package com.ixmerex.anti_phishing

import android.os.Looper.getMainLooper
import com.android.billingclient.api.BillingClient
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import com.ixmerex.anti_phishing.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Sign-out follows the reset in before and precedes it in after, so no signed-in user carries
     * into the next test.
     */
    @Before fun before() {
        resetAppState()
        FirebaseAuth.getInstance().signOut()
    }
    @After fun after() {
        FirebaseAuth.getInstance().signOut()
        resetAppState()
    }

    private fun user(uid: String) = FirebaseDatabase.getInstance().reference.child("users").child(uid)
    /**
     * Reads the task result without waiting; Task.getResult throws while the task is still
     * pending.
     */
    private fun storedToken(uid: String) = user(uid).child("token").get().result.value

    @Test
    fun subscribedStartSignsInAnonymouslyAndStoresTheToken() {
        val app = RuntimeEnvironment.getApplication() as AppController
        // Bought before billing's purchase query (posted to the main looper by AppController.onCreate) runs.
        BillingClient.recordPurchaseForTest("trial_sub_monthly_1")
        // Billing answers through background work, so the main looper is run until the flag flips.
        idleUntil { app.subscribed == true }
        assertEquals(true, app.subscribed)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits for both the anonymous sign-in and the token write, which complete at different
        // times.
        idleUntil { FirebaseAuth.getInstance().currentUser?.let { storedToken(it.uid) } != null }

        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        assertEquals(FirebaseMessaging.getInstance().token.result, storedToken(uid))
    }

    @Test
    fun unsubscribedStartRemovesTheUsersDataAndAccount() {
        val app = RuntimeEnvironment.getApplication() as AppController
        // Runs the queued purchase query, which finds no purchase here.
        shadowOf(getMainLooper()).idle()
        assertFalse(app.subscribed == true)
        // Sets up a prior anonymous account with stored data, which the unsubscribed start must
        // delete.
        val uid = FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid
        user(uid).child("token").setValue("old-token")
        assertTrue(user(uid).get().result.exists())

        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(getMainLooper()).idle()

        assertFalse(user(uid).get().result.exists())
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun subscribedRestartKeepsTheExistingAccount() {
        val app = RuntimeEnvironment.getApplication() as AppController
        BillingClient.recordPurchaseForTest("trial_sub_monthly_1")
        idleUntil { app.subscribed == true }
        // Signed in before the activity starts, so its start must reuse this user.
        val uid = FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid

        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(getMainLooper()).idle()

        // An existing user is kept: no second anonymous account.
        assertEquals(uid, FirebaseAuth.getInstance().currentUser?.uid)
    }
}
